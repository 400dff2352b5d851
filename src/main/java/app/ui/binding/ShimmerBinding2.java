/*
 * Binds a placeholder layout, inflated from app.resources.R.layout.shimmer_binding2, to typed
 * fields. Its LinearLayoutCompat root holds header and item text views, several line groups, a
 * Guideline and a ShimmerFrameLayout. bind resolves fourteen required child IDs in order, reuses
 * the root as line2, and builds the binding only if every lookup succeeds. The first missing ID
 * ends the walk with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ViewIds2;

/**
 * Immutable after construction: every view field is final and set once, from bind.
 */
public final class ShimmerBinding2 implements ViewBinding {
  /**
   * The same object as line2, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayoutCompat headerContent;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final LinearLayoutCompat itemDescription;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final LinearLayoutCompat line;

  @NonNull
  public final LinearLayoutCompat line2;

  @NonNull
  public final LinearLayoutCompat line3;

  @NonNull
  public final LinearLayoutCompat line4;

  @NonNull
  public final TextView line5;

  /**
   * A Guideline draws nothing; it only positions sibling views inside its ConstraintLayout parent.
   */
  @NonNull
  public final Guideline itemDescription2;

  @NonNull
  public final TextView itemTitle2;

  /**
   * The ShimmerFrameLayout from the shimmer library, which animates a shimmer over its children.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Private; bind is the sole caller, and it passes the same root for rootView and line2.
   */
  private ShimmerBinding2(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout container,
      @NonNull LinearLayoutCompat headerContent, @NonNull TextView headerTitle,
      @NonNull TextView headerSubtitle, @NonNull LinearLayoutCompat itemDescription,
      @NonNull TextView itemTitle, @NonNull TextView itemSubtitle,
      @NonNull LinearLayoutCompat line, @NonNull LinearLayoutCompat line2,
      @NonNull LinearLayoutCompat line3, @NonNull LinearLayoutCompat line4,
      @NonNull TextView line5, @NonNull Guideline itemDescription2, @NonNull TextView itemTitle2,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.container = container;
    this.headerContent = headerContent;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.itemDescription = itemDescription;
    this.itemTitle = itemTitle;
    this.itemSubtitle = itemSubtitle;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.itemDescription2 = itemDescription2;
    this.itemTitle2 = itemTitle2;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout ID is read directly from app.resources.R.layout, not through ResourceIdsPrimary
    // as in the other bindings.
    View root = inflater.inflate(app.resources.R.layout.shimmer_binding2, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerBinding2 bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Any null lookup breaks out of this labelled block to the exception at its end.
    missingId: {
      id = ViewIds2.shimmerContainer;
      // findChildViewById searches the root's descendants; the container uses
      // ViewIds2.shimmerContainer.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.headerContent;
      LinearLayoutCompat headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = ViewIds2.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ViewIds2.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = ViewIds2.itemDescription;
      LinearLayoutCompat itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = ViewIds2.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = ViewIds2.itemSubtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      // The root cast below runs only after these first eight lookups succeed; a missing earlier
      // view is reported first, and a root that is not a LinearLayoutCompat then fails with
      // ClassCastException.
      id = ViewIds2.line;
      LinearLayoutCompat line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root view itself is also exposed as line2.
      LinearLayoutCompat line2 = (LinearLayoutCompat) rootView;

      id = ViewIds2.line3;
      LinearLayoutCompat line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = ViewIds2.line4;
      LinearLayoutCompat line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = ViewIds2.line5;
      TextView line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = ViewIds2.itemDescription2;
      Guideline itemDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription2 == null) {
        break missingId;
      }

      id = ViewIds2.itemTitle2;
      TextView itemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle2 == null) {
        break missingId;
      }

      id = ViewIds2.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // line2 already holds the cast root, so it serves as the root argument with no second cast.
      return new ShimmerBinding2(line2, container, headerContent,
          headerTitle, headerSubtitle, itemDescription, itemTitle, itemSubtitle, line, line2, line3,
          line4, line5, itemDescription2, itemTitle2, shimmerLayout);
    }
    // Reached only via break; getResourceName makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
