/*
 * Binds a ConstraintLayout list screen: a RecyclerView, an empty-state layout with its icon, a
 * divider, a loading overlay, and an included toolbar held as a nested AppBarBinding2. Both
 * inflate overloads end in bind. bind looks up each child by id in order, binds the included
 * toolbar through AppBarBinding2.bind, and throws with the resource name of the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class RecyclerWithOverlayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding rather than a View, built from the view found under the includedToolbar id.
   */
  public final AppBarBinding2 toolbar;

  /**
   * The parameters list recyclerView before loadingOverlay, unlike the field order. Assignments go
   * by name, so only the call in bind has to follow this order.
   */
  private RecyclerWithOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView emptyIcon,
      @NonNull RelativeLayout emptyStateLayout, @NonNull RecyclerView recyclerView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull AppBarBinding2 toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptyIcon = emptyIcon;
    this.emptyStateLayout = emptyStateLayout;
    this.loadingOverlay = loadingOverlay;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerWithOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so no addView runs and the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerWithOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.recyclerWithOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerWithOverlayBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = ViewIds2.emptyStateLayout;
      RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = ViewIds2.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = ViewIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds2.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The overlay is found under the loadingOverlayRecycler id, not a loadingOverlay id, so the
      // layout must use that id for bind to succeed.
      id = ViewIds2.loadingOverlayRecycler;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The toolbar is checked last, so its inner views are bound only after every other child of
      // this screen was found.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(includedToolbar);

      return new RecyclerWithOverlayBinding((ConstraintLayout) rootView, divider, emptyIcon,
          emptyStateLayout, recyclerView, loadingOverlay, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
