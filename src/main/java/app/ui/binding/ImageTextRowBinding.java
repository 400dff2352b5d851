/*
 * Binds a row layout rooted in a LinearLayout holding an ImageView and three TextViews. inflate
 * builds the layout from ResourceIdsPrimary.imageTextRow and passes its root to bind. bind
 * resolves the four children by id in order and constructs the object only if each is found. There
 * is no one-argument inflate, so callers must supply parent and attachToParent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ViewIds2;
import app.resources.ResourceIdsPrimary;

public final class ImageTextRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  private ImageTextRowBinding(@NonNull LinearLayout root, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.root = root;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns this row's root, not the parent. When a
    // parent is given, it still supplies layout parameters.
    View root = inflater.inflate(ResourceIdsPrimary.imageTextRow, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // On a break, id is the id of the first child not found, because each assignment comes right
    // before its lookup.
    missingId: {
      id = ViewIds2.rowIconImage;
      ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.rowTitleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.rowSubtitleText;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.rowValueText;
      TextView valueText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ImageTextRowBinding((LinearLayout) rootView, iconImage, titleText, subtitleText,
          valueText);
    }
    // Example: if rowIconImage and rowTitleText resolve but rowSubtitleText does not, the message
    // names ViewIds2.rowSubtitleText, and rowValueText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
