/*
 * Holds typed references to one inflated layout: a ConstraintLayout root with a confirm Button, a
 * message TextView and an icon ImageView. inflate builds the tree from
 * ResourceIdsPrimary.buttonImage and passes it to bind. bind looks up each child by its ViewIds2
 * id and returns a binding, or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ButtonImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  private ButtonImageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button confirmButton, @NonNull final TextView messageText,
      @NonNull final ImageView iconImage) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id set to the missing view's id. If both message and icon are absent, the message id
    // is reported because it is checked first.
    missingId: {
      id = ViewIds2.buttonImageConfirm;
      // findChildViewById is generic, so a view of another type under this id throws
      // ClassCastException here instead of breaking out.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds2.buttonImageMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds2.buttonImageIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout. Arguments are
      // matched to the constructor by position, not by lookup order.
      return new ButtonImageBinding((ConstraintLayout) rootView, confirmButton, messageText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from the
    // parent. When attachToParent is true, parent must be non-null for addView.
    final View root = inflater.inflate(ResourceIdsPrimary.buttonImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
