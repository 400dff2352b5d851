/*
 * Binds a list screen whose ConstraintLayout root holds an included header, a filter container and
 * a RecyclerView. bind wraps the header view in an ImageTextBinding2, checks the other children by
 * id and throws a NullPointerException naming the first one missing. inflate only builds the tree
 * and delegates to bind.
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

public final class ListScreenBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding built from the view found under ViewIds2.header, not the raw view.
   */
  @NonNull
  public final ImageTextBinding2 header;

  @NonNull
  public final LinearLayoutCompat filterLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ListScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageTextBinding2 header,
      @NonNull LinearLayoutCompat filterLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.header = header;
    this.filterLayout = filterLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is referenced through app.resources.R.layout rather than ResourceIdsPrimary.
    // Attach false keeps the returned view the layout root for bind.
    View root = inflater.inflate(app.resources.R.layout.list_screen_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentLayout is the root itself, cast up front; a root that isn't a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds2.header;
      View header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built before the later lookups, so any exception from
      // ImageTextBinding2.bind surfaces ahead of a missing filter or list.
      ImageTextBinding2 binding_header = ImageTextBinding2.bind(header);

      id = ViewIds2.filterLayout;
      LinearLayoutCompat filterLayout = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ViewIds2.recyclerView;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ListScreenBinding2((ConstraintLayout) rootView, contentLayout, binding_header,
          filterLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
