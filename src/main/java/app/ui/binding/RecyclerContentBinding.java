/*
 * Binds the recycler_with_header layout, a ConstraintLayout, to a RecyclerView and a
 * ToolbarBinding built from the header_panel child. inflate inflates detached, adds the root to
 * the parent when asked, and calls bind. bind checks rv first and header_panel second, and throws
 * a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import resources.Layouts;
import resources.ViewIds;

public final class RecyclerContentBinding implements ViewBinding {

  /**
   * If rv is absent, the message names rv even when header_panel is also absent, because id keeps
   * the ID of the lookup that failed.
   */
  @NonNull
  public static RecyclerContentBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = ViewIds.header_panel;
      View headerPanel = ViewBindings.findChildViewById(view, id);
      if (headerPanel == null) {
        break missingId;
      }
      // The header is passed to ToolbarBinding.bind only after both lookups succeed.
      ToolbarBinding header = ToolbarBinding.bind(headerPanel);
      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new RecyclerContentBinding((ConstraintLayout) view, recyclerView, header);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private final ConstraintLayout root;

  public final RecyclerView recyclerView;

  public final ToolbarBinding header;

  private RecyclerContentBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding header) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.header = header;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no LayoutParams are created for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets the inflater use parent for LayoutParams, while the addView below
    // performs the only attach.
    View root = inflater.inflate(Layouts.recycler_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
