/*
 * Binds a detail row. bind finds the separator, title, avatar and detail text under a
 * ConstraintLayout root and throws a NullPointerException naming the first absent id. The inflate
 * method builds the row from its layout resource before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ViewIds2;

/**
 * This binding has no include and no one-argument inflate, so callers pass a parent and an attach
 * flag.
 */
public final class DetailRowBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final View separator;

  public final TextView titleText;

  public final ImageView avatar;

  public final TextView detailText;

  @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  private DetailRowBinding2(@NonNull ConstraintLayout root, @NonNull View separator,
      @NonNull TextView titleText, @NonNull ImageView avatar, @NonNull TextView detailText) {
    this.root = root;
    this.separator = separator;
    this.titleText = titleText;
    this.avatar = avatar;
    this.detailText = detailText;
  }

  public static DetailRowBinding2 bind(@NonNull View view) {
    int id;
    // id is updated before each lookup, so after a break it holds the id of the missing view. The
    // lookup order is separator, title, avatar, detail text.
    missingId: {
      id = ViewIds2.separator;
      View separator = ViewBindings.findChildViewById(view, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds2.detailTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.avatar;
      ImageView avatar = ViewBindings.findChildViewById(view, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds2.detailText;
      TextView detailText = ViewBindings.findChildViewById(view, id);
      if (detailText == null) {
        break missingId;
      }

      return new DetailRowBinding2((ConstraintLayout) view, separator, titleText, avatar, detailText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through R.layout directly. It is inflated detached so bind receives the
    // row root, and it is added to parent only when asked.
    View root = inflater.inflate(app.resources.R.layout.detail_row_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
