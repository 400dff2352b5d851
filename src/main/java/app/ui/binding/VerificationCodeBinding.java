/*
 * Binds the verification code layout, whose root is a LinearLayout holding a CodeView, a confirm
 * Button, a ProgressBar and three text views. The only inflate overload builds the tree from
 * ResourceIdsPrimary.verificationCodeLayout and passes it to bind. bind looks up six children by
 * their ViewIds2 ids and stops at the first absent one. The root appears twice in the binding: as
 * the private rootView returned by getRoot and as the public linearLayout field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.CodeView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class VerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView infoText;

  /**
   * Same object as getRoot(), reached through a public field instead.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final TextView headingText;

  /**
   * infoText, hintText and headingText are all TextView parameters, so bind's positional call must
   * keep them in exactly this order.
   */
  private VerificationCodeBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull TextView infoText, @NonNull LinearLayout linearLayout, @NonNull TextView hintText,
      @NonNull ProgressBar progressBar, @NonNull CodeView codeView,
      @NonNull TextView headingText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.infoText = infoText;
    this.linearLayout = linearLayout;
    this.hintText = hintText;
    this.progressBar = progressBar;
    this.codeView = codeView;
    this.headingText = headingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the LinearLayout root itself; the manual
    // addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.verificationCodeLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Lookup order decides the reported id: a missing codeView is named even if the other views
      // are absent too.
      id = ViewIds2.codeView;
      CodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = ViewIds2.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds2.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds2.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so this step never breaks out with an id; it throws
      // ClassCastException if the root is not a LinearLayout, before hintText is searched.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = ViewIds2.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds2.headingText;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      // The same rootView is cast again for the root field, so rootView and linearLayout refer to
      // one object.
      return new VerificationCodeBinding((LinearLayout) rootView, confirmButton, infoText,
          linearLayout, hintText, progressBar, codeView, headingText);
    }
    // For example, if only hintText is missing, id holds ViewIds2.hintText at this point and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
