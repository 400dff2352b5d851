/*
 * Binds a form whose root is a LinearLayout holding a MaterialTextInputLayout, a submit button and
 * an included app bar bound through AppBarBinding2. inflate builds it from text_input_form and
 * passes the root to bind. bind finds the button, then the input, uses the root as formLayout, and
 * then finds and binds the app bar. It throws with the first missing id's name when a lookup
 * fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextInputLayout inputLayout;

  @NonNull
  public final Button submitButton;

  /**
   * Set from the root in bind, so it is the same view getRoot returns.
   */
  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final AppBarBinding2 includedSection;

  private TextInputFormBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextInputLayout inputLayout, @NonNull Button submitButton,
      @NonNull LinearLayout formLayout, @NonNull AppBarBinding2 includedSection) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.submitButton = submitButton;
    this.formLayout = formLayout;
    this.includedSection = includedSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the form root itself, and the parent, when given, only shapes
    // its layout params. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds2.form_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.form_input;
      MaterialTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Cast before the app bar lookup, so a non-LinearLayout root throws ClassCastException even
      // when app_bar is also missing.
      LinearLayout formLayout = (LinearLayout) rootView;

      id = ViewIds2.app_bar;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Built from the found app bar view, not from the form root, and reached only once app_bar
      // exists.
      AppBarBinding2 binding_includedSection = AppBarBinding2.bind(includedSection);

      return new TextInputFormBinding((LinearLayout) rootView, inputLayout, submitButton,
          formLayout, binding_includedSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
