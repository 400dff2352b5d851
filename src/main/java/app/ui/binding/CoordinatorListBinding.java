/*
 * Binds a list screen whose root is a CoordinatorLayout: a floating action button, top and bottom
 * ConstraintLayouts, a loading overlay, a NestedScrollView, a LinearLayout, an image, a
 * RecyclerView and an included app bar. bind resolves these nine children by id, checking them in
 * a fixed order, and stops at the first one absent with an exception naming its resource. The app
 * bar's view is wrapped in its own AppBarBinding2 before the result is built in a single
 * constructor call. Both inflate overloads end in bind, so a returned binding always has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CoordinatorListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppBarBinding2 includedBinding;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout topLayout;

  private CoordinatorListBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final FloatingActionButton actionButton, @NonNull final ConstraintLayout bottomLayout,
      @NonNull final AppBarBinding2 includedBinding, @NonNull final LoadingOverlayView loadingOverlay,
      @NonNull final LinearLayout contentLayout, @NonNull final ImageView emptyImage,
      @NonNull final RecyclerView listView, @NonNull final NestedScrollView scrollView,
      @NonNull final ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.includedBinding = includedBinding;
    this.loadingOverlay = loadingOverlay;
    this.contentLayout = contentLayout;
    this.emptyImage = emptyImage;
    this.listView = listView;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorListBinding bind(@NonNull final View rootView) {
    int id;
    // Every lookup writes its id before searching, so after a break, id names the first view in
    // this order that was missing. For example, with both the loading overlay and the list absent,
    // the overlay's id is reported.
    missingId: {
      id = ViewIds2.listActionButton;
      // The generic lookup infers FloatingActionButton from the assignment; a view of another type
      // under this id throws ClassCastException rather than breaking out.
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.listTopLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds2.listBottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds2.listLoadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.listScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.listContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.listEmptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = ViewIds2.listRecyclerView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The app bar is an included layout. Only its root is required here; its children are
      // resolved by AppBarBinding2.bind below.
      id = ViewIds2.appBar;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // This runs only after the included root is confirmed non-null, so a missing app bar is
      // reported by this method's own message. Anything AppBarBinding2.bind throws passes out of
      // this method as is.
      AppBarBinding2 binding_includedBinding = AppBarBinding2.bind(includedBinding);

      // topLayout and bottomLayout are both ConstraintLayout, so swapping them here would still
      // compile. Position in this argument list, not lookup order, decides which field each view
      // lands in.
      return new CoordinatorListBinding((CoordinatorLayout) rootView, actionButton, bottomLayout,
          binding_includedBinding, loadingOverlay, contentLayout, emptyImage, listView, scrollView,
          topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorListBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no parent-derived layout params. The caller
    // is responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true it is added
    // afterwards, which requires a non-null parent.
    final View root = inflater.inflate(ResourceIdsPrimary.coordinatorList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
