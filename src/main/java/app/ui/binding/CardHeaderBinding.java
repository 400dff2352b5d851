/*
 * Binds a ConstraintLayout-rooted layout that has an icon, an inner ConstraintLayout, a button,
 * three text views and an included sub-layout whose views are wrapped in a ToolbarAppBarBinding.
 * The no-parent inflate overload delegates to the three-argument one, which inflates
 * ResourceIdsPrimary.L0 and passes the root to bind. bind resolves the children in a fixed order
 * and stops at the first missing one, so at most one id appears in the error message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  /**
   * A nested binding for the included view rather than the view itself; that layout's own children
   * are reached through this object, not through fields here.
   */
  @NonNull
  public final ToolbarAppBarBinding footer;

  private CardHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout layout, @NonNull Button actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull ToolbarAppBarBinding footer) {
    this.root = rootView;
    this.iconImage = iconImage;
    this.layout = layout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated root gets no parent-derived layout
    // params and is returned detached, for the caller to add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attaching is done
    // separately through addView.
    View root = inflater.inflate(ResourceIdsPrimary.L0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds2.fd;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.zi;
      // The inner layout is looked up like any other child, because findChildViewById skips the
      // root itself; this id must therefore belong to a descendant, not to the root.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds2.Ci;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.Zt;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.ou;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.Au;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds2.Hv;
      // Fetched as a plain View because only its presence is checked here; its contents are
      // handled by the nested binding.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Called only after every outer child was found. Any exception it throws propagates directly
      // and bypasses the message built below.
      ToolbarAppBarBinding binding_footer = ToolbarAppBarBinding.bind(footer);

      return new CardHeaderBinding((ConstraintLayout) rootView, iconImage, layout, actionButton,
          titleText, subtitleText, captionText, binding_footer);
    }
    // For example, if the button lookup fails, id still holds ViewIds2.Ci, and that resource name
    // is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
