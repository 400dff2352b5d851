/*
 * Binds a row layout with a LinearLayoutCompat root holding title, subtitle and value texts plus
 * an icon. inflate builds it from the item_text_image layout and hands the root to bind. bind
 * resolves the four children by id in order and throws, naming the first absent id, when one is
 * not found. The containerLayout field is the root itself, so it and getRoot refer to the same
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ItemTextImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Set from the root in bind rather than from a child lookup.
   */
  @NonNull
  public final LinearLayoutCompat containerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private ItemTextImageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerLayout, @NonNull ImageView iconView,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row root, and the parent is used only for layout params.
    // The root is added to the parent below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.item_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds2.item_title;
      // The three TextViews are found by separate ids, but the constructor takes them in a
      // different order (subtitle, title, value). A swap there would compile but mix up the views.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds2.item_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds2.item_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds2.item_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Taken from the root with no id check. It runs after the four lookups, so a root of the
      // wrong type throws ClassCastException only when every child was found.
      LinearLayoutCompat containerLayout = (LinearLayoutCompat) rootView;

      return new ItemTextImageBinding((LinearLayoutCompat) rootView, containerLayout, iconView,
          subtitleView, titleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
