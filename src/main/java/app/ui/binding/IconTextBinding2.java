/*
 * Binds the custom_icon_text_2 layout to a divider, a label TextView, an icon ImageView and the
 * root ConstraintLayout, which is also exposed as innerLayout. inflate requires a parent, inflates
 * without attaching, optionally adds the root, and calls bind. bind checks three IDs in order and
 * throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import resources.Layouts;
import resources.ViewIds;

public final class IconTextBinding2 implements ViewBinding {

  /**
   * The root is cast before the labeled block, so a root that is not a ConstraintLayout throws
   * ClassCastException before any ID is checked.
   */
  @NonNull
  public static IconTextBinding2 bind(@NonNull View view) {
    // The inner layout is the root view itself
    ConstraintLayout innerLayout = (ConstraintLayout) view;
    int id;
    missingId: {
      id = ViewIds.div;
      // The divider is typed as a plain View, so only its presence is checked, not its class.
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }
      id = ViewIds.tv_label;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }
      id = ViewIds.iv_label_icon;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }
      // root and innerLayout receive the same instance.
      return new IconTextBinding2((ConstraintLayout) view, innerLayout, divider, labelText,
          iconImage);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private final ConstraintLayout root;

  public final ConstraintLayout innerLayout;

  public final View divider;

  public final TextView labelText;

  public final ImageView iconImage;

  private IconTextBinding2(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout innerLayout, @NonNull View divider, @NonNull TextView labelText,
      @NonNull ImageView iconImage) {
    this.root = root;
    this.innerLayout = innerLayout;
    this.divider = divider;
    this.labelText = labelText;
    this.iconImage = iconImage;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates detached against parent so that LayoutParams are applied and the addView below is
    // the only attach.
    View root = inflater.inflate(Layouts.custom_icon_text_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
