/*
 * Binds a form screen whose root is a LinearLayout holding the following views: TextViews and an
 * ImageView, two AsterEditText fields, three TextInputEditText fields with three TextInputLayouts,
 * a LoadingOverlayView, a Button and a ScrollView. inflate creates the layout and hands the root
 * to bind. bind runs sixteen lookups by id in a fixed order and builds the object only when all
 * succeed; formContainer is not looked up but is the root itself. Any absent view ends the binding
 * with an exception naming it, so a constructed instance has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScreenBinding4 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  /**
   * One of two AsterEditText fields: this one is found under ViewIds2.passwordField, the other
   * under ViewIds2.confirmPasswordField.
   */
  @NonNull
  public final AsterEditText passwordField;

  /**
   * Each TextInputEditText and each TextInputLayout is found by its own id, so either one can be
   * the missing view on its own.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AsterEditText confirmPasswordField;

  /**
   * Same object as root; bind assigns it by casting rootView.
   */
  @NonNull
  public final LinearLayout formContainer;

  private FormScreenBinding4(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconImage, @NonNull TextView labelText,
      @NonNull TextView hintText, @NonNull AsterEditText passwordField,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneLayout, @NonNull Button submitButton,
      @NonNull ScrollView scrollView, @NonNull AsterEditText confirmPasswordField,
      @NonNull LinearLayout formContainer) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.hintText = hintText;
    this.passwordField = passwordField;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.loadingOverlay = loadingOverlay;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.submitButton = submitButton;
    this.scrollView = scrollView;
    this.confirmPasswordField = confirmPasswordField;
    this.formContainer = formContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached and without
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's own root, which bind's
    // casts need.
    View root = inflater.inflate(app.resources.R.layout.form_screen_binding4, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding4 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves it on the failed
    // view for the message below.
    missingId: {
      id = ViewIds2.formTitleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.formSubtitleText;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Uses ViewIds2.iconImage, the same id constant MapCardBinding uses for its ImageView.
      id = ViewIds2.iconImage;
      ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.formLabelText;
      TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds2.formHintText;
      TextView hintText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds2.passwordField;
      AsterEditText passwordField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = ViewIds2.nameInput;
      TextInputEditText nameInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds2.nameLayout;
      TextInputLayout nameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // ViewIds2.loadingOverlay is also the id used by CoordinatorListBinding2 and
      // ListWithOverlayBinding2.
      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.emailInput;
      TextInputEditText emailInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds2.emailLayout;
      TextInputLayout emailLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds2.phoneInput;
      TextInputEditText phoneInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds2.phoneLayout;
      TextInputLayout phoneLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ViewIds2.submitButton;
      Button submitButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.scrollView;
      ScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.confirmPasswordField;
      AsterEditText confirmPasswordField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      // Not looked up, so id is not changed and no null check is needed. If the root is not a
      // LinearLayout, this cast throws ClassCastException before the object is built.
      LinearLayout formContainer = (LinearLayout) rootView;

      // root and formContainer receive the same rootView reference.
      return new FormScreenBinding4((LinearLayout) rootView, titleText, subtitleText, iconImage,
          labelText, hintText, passwordField, nameInput, nameLayout, loadingOverlay, emailInput,
          emailLayout, phoneInput, phoneLayout, submitButton, scrollView, confirmPasswordField,
          formContainer);
    }
    // Example: if the first eight lookups succeed and ViewIds2.loadingOverlay is absent, the break
    // happens with id set to that value and the message names it. The remaining views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
