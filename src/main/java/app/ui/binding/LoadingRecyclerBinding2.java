/*
 * Binds a layout whose ConstraintLayout root holds a RecyclerView, a LoadingOverlayView and an
 * empty-state TextView. Only the three-argument inflate exists. It inflates the layout against the
 * parent without attaching, adds the root when attachToParent is true, and calls bind. bind looks
 * up the three IDs in order and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import resources.ViewIds;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

/**
 * Binding for the {@code loading_recycler} layout.
 * Inflate with {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class LoadingRecyclerBinding2 implements ViewBinding {

  /**
   * The lookup order is rv_items, loading_view, then tv_empty, and id keeps the last attempted ID,
   * so a missing loading_view is reported even if tv_empty is also missing.
   */
  @NonNull
  public static LoadingRecyclerBinding2 bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.rv_items;
      RecyclerView itemList = ViewBindings.findChildViewById(view, id);
      if (itemList == null) {
        break missingId;
      }
      id = ViewIds.loading_view;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      id = ViewIds.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }
      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LoadingRecyclerBinding2((ConstraintLayout) view, itemList, loadingOverlay, emptyText);
    }
    // Turns the failing ID into its resource name; this throws Resources.NotFoundException if the
    // ID has no entry.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private final ConstraintLayout root;

  public final RecyclerView itemList;

  public final LoadingOverlayView loadingOverlay;

  public final TextView emptyText;

  private LoadingRecyclerBinding2(@NonNull ConstraintLayout root, @NonNull RecyclerView itemList,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull TextView emptyText) {
    this.root = root;
    this.itemList = itemList;
    this.loadingOverlay = loadingOverlay;
    this.emptyText = emptyText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout is taken from app.resources.R.layout.loading_recycler_binding2 and inflated
    // detached, so LayoutParams come from parent while the addView below does the attaching.
    View root = inflater.inflate(app.resources.R.layout.loading_recycler_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
