/*
 * Binds a row layout with a leading icon, a label and a trailing icon. inflate creates the layout,
 * and bind looks up each child by id, throwing a NullPointerException that names the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class IconTextBinding3 implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView icon;

  public final TextView label;

  public final ImageView trailingIcon;

  private IconTextBinding3(ConstraintLayout root, ImageView icon, TextView label,
      ImageView trailingIcon) {
    this.root = root;
    this.icon = icon;
    this.label = label;
    this.trailingIcon = trailingIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only this three-argument form exists. Attaching is done through addView so the returned view
   * stays the layout root, and a true flag needs a non-null parent.
   */
  public static IconTextBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The icon and trailing icon are both ImageView, so the constructor call relies on argument
   * position alone to keep them apart. rootView must be a ConstraintLayout for the cast to
   * succeed.
   */
  public static IconTextBinding3 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.icon_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      return new IconTextBinding3((ConstraintLayout) rootView, icon, label, trailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
