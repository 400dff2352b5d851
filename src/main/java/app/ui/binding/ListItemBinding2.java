/*
 * Binds a list item layout with an icon, title, badge icon, frame container, subtitle and
 * separator. inflate turns the list_item layout into a tree and passes its root to bind. bind
 * looks up the six descendants by ID in a fixed order, throws at the first absent one, and
 * otherwise builds the instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconView;

  public final TextView titleText;

  public final ImageView badgeIcon;

  public final FrameLayout frameContainer;

  public final TextView subtitleText;

  /**
   * Typed as plain View, so any widget class under the separator ID is accepted.
   */
  public final View separatorView;

  private ListItemBinding2(ConstraintLayout rootView, ImageView iconView, TextView titleText,
      ImageView badgeIcon, FrameLayout frameContainer, TextView subtitleText, View separatorView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.badgeIcon = badgeIcon;
    this.frameContainer = frameContainer;
    this.subtitleText = subtitleText;
    this.separatorView = separatorView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent, if non-null, supplies layout params while the root stays detached unless
   * attachToParent is true; true with a null parent fails at addView.
   */
  public static ListItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; otherwise the final cast throws ClassCastException once
   * all six lookups pass.
   */
  public static ListItemBinding2 bind(View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it on the first missing view. For
    // example, a present icon and title with a missing badge_icon stop the block at the third
    // check, and the message names badge_icon.
    missingId: {
      id = ViewIds2.list_item_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds2.list_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ViewIds2.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds2.list_item_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      return new ListItemBinding2((ConstraintLayout) rootView, iconView, titleText, badgeIcon,
          frameContainer, subtitleText, separatorView);
    }
    // Reached only through a break; the failed id's resource name is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
