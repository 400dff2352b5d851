/*
 * Wraps an already inflated view tree whose root is a CoordinatorLayout, exposing its content
 * layout, title and footer plus an included section bound through ImageTextBinding2. Only bind is
 * offered, so callers inflate the layout themselves and pass its root in. bind looks up each
 * required child by id in a fixed order and throws, naming the first absent id, when any lookup
 * fails.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ViewIds2;

public final class CoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding built from the child with id image_text_section rather than from the root.
   */
  @NonNull
  public final ImageTextBinding2 includedSection;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final TextView titleView;

  private CoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageTextBinding2 includedSection,
      @NonNull LinearLayoutCompat footerLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.includedSection = includedSection;
    this.footerLayout = footerLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds2.coordinator_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.coordinator_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The included section is found as a plain View and only then bound, so its binding starts
      // from that child.
      id = ViewIds2.image_text_section;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // This nested bind runs before the footer lookup, so it is called even when the footer later
      // turns out to be missing.
      ImageTextBinding2 binding_includedSection = ImageTextBinding2.bind(includedSection);

      id = ViewIds2.coordinator_footer;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout is done last, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new CoordinatorBinding((CoordinatorLayout) rootView, contentLayout,
          binding_includedSection, footerLayout, titleView);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
