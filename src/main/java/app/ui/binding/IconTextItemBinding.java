/*
 * Binds the icon-and-label item layout to typed fields. inflate creates it from
 * LayoutIds.icon_text_item and hands the root to bind. bind fetches the icon, the label and the
 * inner LinearLayout in that order and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class IconTextItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView iconImage;

  public final TextView labelText;

  public final LinearLayout itemLayout;

  private IconTextItemBinding(ConstraintLayout root, ImageView iconImage, TextView labelText,
      LinearLayout itemLayout) {
    this.root = root;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.itemLayout = itemLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only a three-argument inflate exists; parent supplies layout params and must be non-null when
   * attachToParent is true.
   */
  public static IconTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the item root as the returned view, so bind receives it
    // and not parent.
    View root = inflater.inflate(LayoutIds.icon_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IconTextItemBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // The iconImage field is read from the id itemIconImage, not from an id matching the field
      // name.
      id = ViewIds.itemIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById only searches below rootView; a
      // root of another type throws ClassCastException.
      return new IconTextItemBinding((ConstraintLayout) rootView, iconImage, labelText, itemLayout);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
