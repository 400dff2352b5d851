/*
 * Binds a password entry form rooted at a LinearLayout, giving typed access to its input field,
 * texts, icon, two buttons, containers and the included app bar. inflate builds the view tree and
 * passes its root to bind. bind searches for each required child by id in a fixed order, casts it
 * and throws a NullPointerException naming the first id that is missing. The app bar view is
 * turned into an AppBarBinding2 before the binding is built, and all fields are final after
 * construction.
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

import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class PasswordFormBinding implements androidx.viewbinding.ViewBinding {
  /**
   * bind casts rootView to this type only at the final constructor call, so a wrong root type is
   * reported after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under ViewIds2.topView and cast to Button; the layout must hold a Button with that id.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppBarBinding2 toolbar;

  /**
   * Typed as AsterEditText, so the view with ViewIds2.passwordInput must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final AsterEditText passwordInput;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView hintText;

  /**
   * Found under ViewIds2.bottomButton, the same id RecyclerScreenBinding2 uses for its
   * retryButton.
   */
  @NonNull
  public final Button submitButton;

  private PasswordFormBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull LinearLayout buttonLayout, @NonNull TextView counterText,
      @NonNull TextView errorText, @NonNull LinearLayout inputLayout, @NonNull TextView labelText,
      @NonNull TextView messageText, @NonNull ImageView iconImage, @NonNull AppBarBinding2 toolbar,
      @NonNull AsterEditText passwordInput, @NonNull TextView helperText,
      @NonNull TextView hintText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.buttonLayout = buttonLayout;
    this.counterText = counterText;
    this.errorText = errorText;
    this.inputLayout = inputLayout;
    this.labelText = labelText;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.toolbar = toolbar;
    this.passwordInput = passwordInput;
    this.helperText = helperText;
    this.hintText = hintText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the result the form's root rather than the parent, which
    // bind needs. Attaching is then done by addView, which requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.passwordForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordFormBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, break leaves this block with id still set to the missing view's id.
    // For example, if iconImage is absent, the error names ViewIds2.iconImage after labelText, the
    // cancel button and buttonLayout were found.
    missingId: {
      id = ViewIds2.labelText;
      TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds2.topView;
      Button cancelButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds2.buttonLayout;
      LinearLayout buttonLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds2.iconImage;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.messageText;
      TextView messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds2.inputLayout;
      LinearLayout inputLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds2.passwordInput;
      AsterEditText passwordInput = (AsterEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds2.hintText;
      TextView hintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds2.errorText;
      TextView errorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds2.bottomButton;
      Button submitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.counterText;
      TextView counterText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds2.helperText;
      TextView helperText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the nested binding is kept; the toolbar View itself is not stored.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      return new PasswordFormBinding((LinearLayout) rootView, cancelButton, buttonLayout,
          counterText, errorText, inputLayout, labelText, messageText, iconImage, binding_toolbar,
          passwordInput, helperText, hintText, submitButton);
    }
    // Reached only via break, because the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
