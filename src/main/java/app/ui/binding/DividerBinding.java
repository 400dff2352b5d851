/*
 * Binds a ConstraintLayout layout holding a divider, a spacer and a caption TextView. inflate
 * creates it from ResourceIdsPrimary.divider_caption, and bind resolves the three children,
 * throwing a NullPointerException that names the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final View divider;

  @NonNull
  public final View spacer;

  /**
   * Arguments arrive in lookup order (divider, spacer, caption), which differs from the field
   * declaration order.
   */
  private DividerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View spacer, @NonNull TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
    this.divider = divider;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists and parent is non-null, so the root always gets the
   * parent's layout params; with attachToParent false, the caller must add the view itself.
   */
  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.divider_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds2.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The caption ID is checked last, so when both the spacer and the caption are absent, the
      // error names the spacer.
      id = ViewIds2.divider_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new DividerBinding((ConstraintLayout) rootView, divider, spacer, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
