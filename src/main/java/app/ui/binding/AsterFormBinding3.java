/*
 * Binds a LinearLayout-rooted form layout: inflate builds the view tree and passes its root to
 * bind. bind finds ten required descendants by id, binds the app_bar include through
 * AppBarBinding2, and stores them all in public final fields. The binding only holds references,
 * and callers work with the views through these fields after bind returns. If a required view is
 * missing, bind stops with a NullPointerException naming the first absent id, so no partly filled
 * binding is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AsterFormBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final AsterEditText editText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppBarBinding2 includedRow;

  @NonNull
  public final AsterEditText inputNumber;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final LinearLayout inputViews;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout numberViews;

  @NonNull
  public final LinearLayoutCompat optionsView;

  private AsterFormBinding3(@NonNull LinearLayout rootView, @NonNull TextView inputTitle,
      @NonNull AsterEditText editText, @NonNull LinearLayout inputViews,
      @NonNull LinearLayout numberViews, @NonNull AsterEditText inputNumber,
      @NonNull ProgressBar loadingView, @NonNull ImageButton actionButton,
      @NonNull LinearLayoutCompat optionsView, @NonNull TextView hintText,
      @NonNull AppBarBinding2 includedRow) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.editText = editText;
    this.hintText = hintText;
    this.includedRow = includedRow;
    this.inputNumber = inputNumber;
    this.inputTitle = inputTitle;
    this.inputViews = inputViews;
    this.loadingView = loadingView;
    this.numberViews = numberViews;
    this.optionsView = optionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsterFormBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsterFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is what bind needs; a given parent still supplies layout params. Attaching is done
    // separately below, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(app.resources.R.layout.aster_form_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsterFormBinding3 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view. Example: if input_title and edit_text are found but input_views is not, id is left at
    // ViewIds2.input_views and the message ends with that id's full resource name.
    missingId: {
      id = ViewIds2.input_title;
      TextView inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = ViewIds2.edit_text;
      AsterEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds2.input_views;
      LinearLayout inputViews = ViewBindings.findChildViewById(rootView, id);
      if (inputViews == null) {
        break missingId;
      }

      id = ViewIds2.number_views;
      LinearLayout numberViews = ViewBindings.findChildViewById(rootView, id);
      if (numberViews == null) {
        break missingId;
      }

      id = ViewIds2.input_number;
      AsterEditText inputNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputNumber == null) {
        break missingId;
      }

      id = ViewIds2.loading_progress;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds2.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.options_view;
      LinearLayoutCompat optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = ViewIds2.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      // The app_bar include is found as a plain View and then bound by AppBarBinding2.bind. Any
      // failure inside that included layout surfaces from that call rather than from the message
      // below.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      AppBarBinding2 binding_includedRow = AppBarBinding2.bind(includedRow);

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new AsterFormBinding3((LinearLayout) rootView, inputTitle, editText, inputViews,
          numberViews, inputNumber, loadingView, actionButton, optionsView, hintText,
          binding_includedRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
