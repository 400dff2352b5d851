/*
 * Gives typed access to the input form in the formScreen3 layout, including its header, which is
 * exposed as a nested AppBarBinding2. inflate builds the layout and hands the root to bind, or a
 * caller passes an existing root to bind directly. bind resolves the nine children in a fixed
 * order and stops at the first missing one with an exception naming its id. Otherwise it returns a
 * holder whose final fields all refer into that single view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding3 implements ViewBinding {
  /**
   * Top view of the layout; getRoot returns it typed as ConstraintLayout, matching the cast made
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ConstraintLayout clForm;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final AsterEditText etInput;

  @NonNull
  public final TextView tvInputLabel;

  @NonNull
  public final LinearLayout llHelperBar;

  @NonNull
  public final ImageView ivHelperIcon;

  @NonNull
  public final TextView tvHelperText;

  /**
   * Built by AppBarBinding2.bind from the child with the header id, so the header's inner views
   * are reached through it.
   */
  @NonNull
  public final AppBarBinding2 keypad;

  private FormScreenBinding3(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull ConstraintLayout clForm, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull AsterEditText etInput, @NonNull TextView tvInputLabel,
      @NonNull LinearLayout llHelperBar, @NonNull ImageView ivHelperIcon,
      @NonNull TextView tvHelperText, @NonNull AppBarBinding2 keypad) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clForm = clForm;
    this.loadingOverlay = loadingOverlay;
    this.etInput = etInput;
    this.tvInputLabel = tvInputLabel;
    this.llHelperBar = llHelperBar;
    this.ivHelperIcon = ivHelperIcon;
    this.tvHelperText = tvHelperText;
    this.keypad = keypad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent, when given, only supplies layout
    // params, and the addView below attaches when asked.
    View root = inflater.inflate(ResourceIdsPrimary.formScreen3, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding3 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still holding that child's id; if both formInput and
    // formHelperText are missing, formInput is named because it is looked up first.
    missingId: {
      id = ViewIds2.formSubmitButton;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds2.formContainer;
      ConstraintLayout clForm = ViewBindings.findChildViewById(rootView, id);
      if (clForm == null) {
        break missingId;
      }

      // The loadingOverlay id is also looked up by CodeEntryBinding2, each time only under the
      // root passed to that bind.
      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.formInput;
      AsterEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ViewIds2.formInputLabel;
      TextView tvInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLabel == null) {
        break missingId;
      }

      id = ViewIds2.formHelperBar;
      LinearLayout llHelperBar = ViewBindings.findChildViewById(rootView, id);
      if (llHelperBar == null) {
        break missingId;
      }

      id = ViewIds2.formHelperIcon;
      ImageView ivHelperIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelperIcon == null) {
        break missingId;
      }

      id = ViewIds2.formHelperText;
      TextView tvHelperText = ViewBindings.findChildViewById(rootView, id);
      if (tvHelperText == null) {
        break missingId;
      }

      id = ViewIds2.header;
      View keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }
      // Runs only after the header view itself was found, so a missing header is reported by id
      // here rather than inside AppBarBinding2.
      AppBarBinding2 binding_keypad = AppBarBinding2.bind(keypad);

      // Arguments follow the constructor's field order; the root cast fails with a
      // ClassCastException if the root is not a ConstraintLayout.
      return new FormScreenBinding3((ConstraintLayout) rootView, btnSubmit, clForm, loadingOverlay,
          etInput, tvInputLabel, llHelperBar, ivHelperIcon, tvHelperText, binding_keypad);
    }
    // Reached only through a break; getResourceName turns the id of the missing child into its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
