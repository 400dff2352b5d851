/*
 * Binds a row layout built on a ConstraintLayout root with an icon, a label and a divider. inflate
 * builds the layout resource and hands it to bind. bind casts the root first, then resolves the
 * three children in order and throws a NullPointerException naming the first absent ID. The root
 * is exposed both through getRoot and through the content field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

public final class ImageRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as the root, because bind stores the one cast view in both fields.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  private ImageRowBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView icon, @NonNull TextView label, @NonNull View divider) {
    this.root = rootView;
    this.content = content;
    this.icon = icon;
    this.label = label;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.layout.image_row_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRowBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Casting before the lookups means a root that is not a ConstraintLayout fails with
      // ClassCastException even when children are missing too.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // The icon is looked up under the image ID, so the field name and the ID differ.
      id = ViewIds2.image;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.rowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.rowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ImageRowBinding2((ConstraintLayout) rootView, content, icon, label, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
