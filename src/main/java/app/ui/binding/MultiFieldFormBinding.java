/*
 * Gives typed access to the multiFieldForm layout: three AsterEditText inputs with their
 * surrounding views, a progress bar, a submit button and the header. inflate builds the layout and
 * passes its root to bind. bind resolves ten children in a fixed order and throws naming the first
 * one missing. Otherwise it returns a holder whose final fields all point into the same view tree,
 * with the header wrapped in AppBarBinding2.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiFieldFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to LinearLayout, so another root type throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbIndicator;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AsterEditText etInput1;

  /**
   * Looked up by id like the other children; the bind code does not check that the inputs sit
   * inside it.
   */
  @NonNull
  public final ConstraintLayout clMainContent;

  @NonNull
  public final AsterEditText etInput2;

  @NonNull
  public final TextView tvInput3Label;

  @NonNull
  public final AsterEditText etInput3;

  @NonNull
  public final LinearLayout llHelperSection;

  /**
   * Built by AppBarBinding2.bind from the view with the header id.
   */
  @NonNull
  public final AppBarBinding2 keypad;

  private MultiFieldFormBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbIndicator,
      @NonNull Button btnSubmit, @NonNull TextView tvTitle, @NonNull AsterEditText etInput1,
      @NonNull ConstraintLayout clMainContent, @NonNull AsterEditText etInput2,
      @NonNull TextView tvInput3Label, @NonNull AsterEditText etInput3,
      @NonNull LinearLayout llHelperSection, @NonNull AppBarBinding2 keypad) {
    this.rootView = rootView;
    this.pbIndicator = pbIndicator;
    this.btnSubmit = btnSubmit;
    this.tvTitle = tvTitle;
    this.etInput1 = etInput1;
    this.clMainContent = clMainContent;
    this.etInput2 = etInput2;
    this.tvInput3Label = tvInput3Label;
    this.etInput3 = etInput3;
    this.llHelperSection = llHelperSection;
    this.keypad = keypad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiFieldFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiFieldFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout params, and the addView
    // below attaches when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.multiFieldForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiFieldFormBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the missing child.
    int id;
    // Lookups run progress indicator first, header last; if the title and the third input are both
    // absent, the title is named because it comes earlier.
    missingId: {
      // The progressIndicator id is also used by ProgressButtonBinding; each binding looks it up
      // only under its own root.
      id = ViewIds2.progressIndicator;
      ProgressBar pbIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pbIndicator == null) {
        break missingId;
      }

      id = ViewIds2.multiFieldSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds2.multiFieldTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds2.multiFieldInput1;
      AsterEditText etInput1 = ViewBindings.findChildViewById(rootView, id);
      if (etInput1 == null) {
        break missingId;
      }

      id = ViewIds2.multiFieldContent;
      ConstraintLayout clMainContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainContent == null) {
        break missingId;
      }

      id = ViewIds2.multiFieldInput2;
      AsterEditText etInput2 = ViewBindings.findChildViewById(rootView, id);
      if (etInput2 == null) {
        break missingId;
      }

      id = ViewIds2.multiFieldInput3Label;
      TextView tvInput3Label = ViewBindings.findChildViewById(rootView, id);
      if (tvInput3Label == null) {
        break missingId;
      }

      id = ViewIds2.multiFieldInput3;
      AsterEditText etInput3 = ViewBindings.findChildViewById(rootView, id);
      if (etInput3 == null) {
        break missingId;
      }

      id = ViewIds2.multiFieldHelperSection;
      LinearLayout llHelperSection = ViewBindings.findChildViewById(rootView, id);
      if (llHelperSection == null) {
        break missingId;
      }

      id = ViewIds2.header;
      View keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }
      // Reached only after the header view was found, so a missing header is reported here by its
      // id.
      AppBarBinding2 binding_keypad = AppBarBinding2.bind(keypad);

      // Arguments follow the constructor's field order, with the header passed as its nested
      // binding.
      return new MultiFieldFormBinding((LinearLayout) rootView, pbIndicator, btnSubmit, tvTitle,
          etInput1, clMainContent, etInput2, tvInput3Label, etInput3, llHelperSection,
          binding_keypad);
    }
    // Reached only through a break; getResourceName gives the missing child's readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
