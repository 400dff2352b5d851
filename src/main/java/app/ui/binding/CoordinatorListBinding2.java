/*
 * Binds a list screen rooted in a CoordinatorLayout: a ConstraintLayout, a RecyclerView, a
 * TextView, an included layout wrapped in AppBarBinding2, and a LoadingOverlayView. inflate
 * creates the layout and passes its root to bind. bind resolves each child by id in order and
 * builds the object once every one is present. Otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class CoordinatorListBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Built from the included view under ViewIds2.listAppBar, a different id constant from the
   * ViewIds2.appBar used by some other bindings here.
   */
  @NonNull
  public final AppBarBinding2 headerBinding;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  private CoordinatorListBinding2(@NonNull CoordinatorLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText, @NonNull AppBarBinding2 headerBinding,
      @NonNull LoadingOverlayView loadingOverlay) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.headerBinding = headerBinding;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoordinatorListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is created detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned View is this layout's root; attaching, if asked
    // for, happens next.
    View root = inflater.inflate(app.resources.R.layout.coordinator_list_binding2, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorListBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = ViewIds2.listContentLayout;
      ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.listRecyclerView;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds2.emptyText;
      TextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds2.listAppBar;
      View headerBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested binding is created before the overlay is checked. It is therefore built even
      // when the overlay lookup then fails and the whole call throws.
      AppBarBinding2 binding_headerBinding = AppBarBinding2.bind(headerBinding);

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout or the cast throws ClassCastException.
      return new CoordinatorListBinding2((CoordinatorLayout) rootView, contentLayout, recyclerView,
          emptyText, binding_headerBinding, loadingOverlay);
    }
    // Example: if the content layout and recycler are found but ViewIds2.emptyText is absent, id
    // still equals ViewIds2.emptyText here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
