/*
 * Binds a ScrollView-rooted layout holding one Button and three TextViews, found by the ids
 * button_shadow, shadow_bottom, shadow_left and shadow_right. inflate builds the tree from
 * ResourceIdsPrimary.scroll_buttons and passes its root to bind. bind either returns a binding
 * with all four fields set or throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollButtonsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonShadow;

  @NonNull
  public final TextView shadowBottom;

  @NonNull
  public final TextView shadowLeft;

  @NonNull
  public final TextView shadowRight;

  private ScrollButtonsBinding(@NonNull ScrollView rootView, @NonNull Button buttonShadow,
      @NonNull TextView shadowBottom, @NonNull TextView shadowLeft, @NonNull TextView shadowRight) {
    this.rootView = rootView;
    this.buttonShadow = buttonShadow;
    this.shadowBottom = shadowBottom;
    this.shadowLeft = shadowLeft;
    this.shadowRight = shadowRight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent. The
    // root is then added to parent only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(ResourceIdsPrimary.scroll_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The views are checked in the order button_shadow, shadow_bottom, shadow_left, shadow_right;
    // when several are absent, only the earliest in this order is named.
    missingId: {
      id = ViewIds2.button_shadow;
      Button buttonShadow = ViewBindings.findChildViewById(rootView, id);
      if (buttonShadow == null) {
        break missingId;
      }

      id = ViewIds2.shadow_bottom;
      TextView shadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (shadowBottom == null) {
        break missingId;
      }

      id = ViewIds2.shadow_left;
      TextView shadowLeft = ViewBindings.findChildViewById(rootView, id);
      if (shadowLeft == null) {
        break missingId;
      }

      id = ViewIds2.shadow_right;
      TextView shadowRight = ViewBindings.findChildViewById(rootView, id);
      if (shadowRight == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all four lookups
      // succeed.
      return new ScrollButtonsBinding((ScrollView) rootView, buttonShadow, shadowBottom,
          shadowLeft, shadowRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
