/*
 * Binds a list screen under a ConstraintLayout root: a header sub-binding, a filter row and a
 * RecyclerView. Only the three-argument inflate is offered, so callers must always pass a parent
 * and an attach flag. bind resolves header, filter row and list in that order, reuses the root as
 * container, and throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextBinding2 header;

  @NonNull
  public final LinearLayoutCompat filterRow;

  /**
   * The same object as rootView: bind assigns the root itself instead of searching for a child, so
   * container and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerListBinding4(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextBinding2 header, @NonNull LinearLayoutCompat filterRow,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.filterRow = filterRow;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the bare root. The root is then added to the
    // parent only when the caller asks for it.
    View root = inflater.inflate(app.resources.R.layout.recycler_list_binding4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    missingId: {
      // Read from ViewIds2.listHeader and wrapped with ImageTextBinding2.bind, so the header's
      // inner views live in that nested binding.
      id = ViewIds2.listHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ImageTextBinding2 binding_header = ImageTextBinding2.bind(header);

      id = ViewIds2.filterRow;
      LinearLayoutCompat filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      // No lookup or null check happens here. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds2.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerListBinding4((ConstraintLayout) rootView, binding_header, filterRow,
          container, recyclerView);
    }
    // Example: if recyclerView is absent, id is ViewIds2.recyclerView when the loop exits, and
    // that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
