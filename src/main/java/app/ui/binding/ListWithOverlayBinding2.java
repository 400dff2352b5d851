/*
 * Binds a screen rooted in a CoordinatorLayout that holds two included layouts, a
 * LoadingOverlayView and a RecyclerView. One include is wrapped by ListScreenBinding4 and the
 * other by AppBarBinding2, each through its own static bind on the view found by id. inflate
 * creates the layout and hands the root to bind. bind checks the four children in order and builds
 * the object only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class ListWithOverlayBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Holds a ListScreenBinding4 built from the view found under ViewIds2.listHeader.
   */
  @NonNull
  public final ListScreenBinding4 headerBinding;

  @NonNull
  public final LoadingOverlayView overlay;

  @NonNull
  public final AppBarBinding2 includeBinding;

  @NonNull
  public final RecyclerView recyclerView;

  private ListWithOverlayBinding2(@NonNull CoordinatorLayout root,
      @NonNull ListScreenBinding4 headerBinding, @NonNull LoadingOverlayView overlay,
      @NonNull AppBarBinding2 includeBinding, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.headerBinding = headerBinding;
    this.overlay = overlay;
    this.includeBinding = includeBinding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListWithOverlayBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithOverlayBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false for the inflater, so the returned view is this layout's root.
    View root = inflater.inflate(app.resources.R.layout.list_with_overlay_binding2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithOverlayBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = ViewIds2.listHeader;
      View headerBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // This nested binding runs before the later lookups, so its work is done even if a later
      // view turns out to be missing and this call throws.
      ListScreenBinding4 binding_headerBinding = ListScreenBinding4.bind(headerBinding);

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView overlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View includeBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      // A second nested binding, built from the view under ViewIds2.appBar.
      AppBarBinding2 binding_includeBinding = AppBarBinding2.bind(includeBinding);

      id = ViewIds2.overlayRecyclerView;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout for this cast to succeed.
      return new ListWithOverlayBinding2((CoordinatorLayout) rootView, binding_headerBinding,
          overlay, binding_includeBinding, recyclerView);
    }
    // Example: if both includes and the overlay are found but ViewIds2.overlayRecyclerView is not,
    // id equals that value here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
