/*
 * Binds a header layout rooted in a LinearLayoutCompat to a title TextView, a nested
 * LinearLayoutCompat and a divider View. Either inflate overload builds the tree and passes the
 * root to bind. bind finds the three children in order and throws a NullPointerException naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearHeaderBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final View divider;

  /**
   * A nested LinearLayoutCompat found by its own ID, distinct from the root.
   */
  public final LinearLayoutCompat contentLayout;

  public final TextView titleText;

  private LinearHeaderBinding(@NonNull LinearLayoutCompat root, @NonNull TextView titleText,
      @NonNull LinearLayoutCompat contentLayout, @NonNull View divider) {
    this.root = root;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Shortcut for no parent and no attaching. With a null parent, the layout params declared on the
   * layout's root element are not resolved against any parent.
   */
  @NonNull
  public static LinearHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards when asked, so bind always receives
    // the inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.linearHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the child that was not
    // found.
    missingId: {
      id = ViewIds2.linearTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.linearContentLayout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.linearDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Casting rootView to LinearLayoutCompat throws ClassCastException if the layout root is of
      // another type.
      return new LinearHeaderBinding((LinearLayoutCompat) rootView, titleText, contentLayout,
          divider);
    }
    // With titleText present but contentLayout missing, id is ViewIds2.linearContentLayout when
    // the block is left, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
