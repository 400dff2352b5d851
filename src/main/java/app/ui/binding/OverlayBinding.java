/*
 * Binds the overlay layout: its ConstraintLayout root, exposed also as contentLayout, and one
 * child view under overlay_view. inflate passes the inflated root to bind, which casts the root,
 * looks up the single child, and throws naming the ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverlayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final View overlayView;

  private OverlayBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      View overlayView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true with a null parent fails at addView; a non-null parent always supplies
   * layout params during inflation.
   */
  public static OverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OverlayBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class fails at once with
      // ClassCastException rather than a missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds2.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The same object fills both the root and the contentLayout parameters, so getRoot and
      // contentLayout are identical.
      return new OverlayBinding(contentLayout, contentLayout, overlayView);
    }
    // Reached only when overlay_view is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
