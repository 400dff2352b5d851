/*
 * Binds an already-built linear-layout row that holds a main icon, left and right icons, title,
 * subtitle, value, caption, detail and status texts, and an inner row layout. Only bind is
 * offered, so the caller must supply the view tree. bind checks ten children in a fixed order and
 * throws, naming the first absent id, before anything is built. The root is exposed twice, through
 * getRoot and through the container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  /**
   * Refers to the same object as rootView; it is not looked up, so no id is checked for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Five TextView and three ImageView parameters share types, so callers must keep this argument
   * order or the fields silently point at the wrong views.
   */
  private ImageRowBinding3(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView value, @NonNull LinearLayout row,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView caption,
      @NonNull TextView detail, @NonNull TextView status, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
    this.row = row;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.caption = caption;
    this.detail = detail;
    this.status = status;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root, since it is cast twice below. A root of another type passes all
   * ten lookups and only then throws ClassCastException.
   */
  @NonNull
  public static ImageRowBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds2.imageRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.imageRowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.imageRowSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds2.imageRowValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The inner row is a separate LinearLayout found below the root, so it is a different object
      // from container.
      id = ViewIds2.imageRowRow;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds2.imageRowLeftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds2.imageRowRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds2.imageRowCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds2.imageRowDetail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = ViewIds2.imageRowStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only below the given view and
      // would never return rootView for an id of its own.
      LinearLayout container = (LinearLayout) rootView;

      return new ImageRowBinding3((LinearLayout) rootView, icon, title, subtitle, value, row,
          leftIcon, rightIcon, caption, detail, status, container);
    }
    // If both icon and status are missing, id was last set to the icon id before the break, so the
    // message names the icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
