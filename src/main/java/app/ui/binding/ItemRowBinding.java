/*
 * Binds one row layout with left and right icons, a title and a content container. Only the
 * three-argument inflate exists, so callers always state the parent and whether to attach. bind
 * resolves the four descendant IDs in a fixed order, throws at the first missing one, and
 * otherwise builds the instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleText;

  /**
   * A LinearLayout found by ID below the root, distinct from the ConstraintLayout returned by
   * getRoot.
   */
  public final LinearLayout contentLayout;

  private ItemRowBinding(ConstraintLayout rootView, ImageView leftIcon, ImageView rightIcon,
      TextView titleText, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent, when non-null, supplies layout params during inflation even with attachToParent false.
   * attachToParent true adds the root here instead, and fails at addView with a
   * NullPointerException if parent is null.
   */
  public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast in the return throws ClassCastException
   * otherwise, after all four lookups succeed.
   */
  public static ItemRowBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view. For
    // example, a missing right_icon stops the block at the second check and the message names
    // right_icon.
    missingId: {
      id = ViewIds2.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds2.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds2.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.item_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ItemRowBinding((ConstraintLayout) rootView, leftIcon, rightIcon, titleText,
          contentLayout);
    }
    // Reached only through a break; the resource name of the failed id is appended to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
