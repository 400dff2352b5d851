/*
 * Binds the recycler_with_overlay layout, a ConstraintLayout, to a RecyclerView, a
 * LoadingOverlayView and a nested AppBarBinding2 for the header. inflate inflates the layout
 * without attaching, adds it to the parent when attachToParent is true, and passes the root to
 * bind. bind checks rv_content, loading_view and header_panel in that order. It either builds the
 * binding or throws a NullPointerException naming the first missing ID.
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

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

/**
 * Binding for the {@code recycler_with_overlay} layout.
 * Inflate with {@link #inflate(LayoutInflater)}.
 */
public final class RecyclerOverlayBinding5 implements ViewBinding {

  /**
   * id holds the ID of the lookup that failed when the block is left. A layout lacking both
   * loading_view and header_panel is therefore reported as missing loading_view.
   */
  @NonNull
  public static RecyclerOverlayBinding5 bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.rv_content;
      RecyclerView itemList = ViewBindings.findChildViewById(view, id);
      if (itemList == null) {
        break missingId;
      }
      id = ViewIds.loading_view;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      id = ViewIds.header_panel;
      View headerPanel = ViewBindings.findChildViewById(view, id);
      if (headerPanel == null) {
        break missingId;
      }
      // The header child is handed to AppBarBinding2.bind only after all three lookups succeed.
      AppBarBinding2 binding = AppBarBinding2.bind(headerPanel);
      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new RecyclerOverlayBinding5((ConstraintLayout) view, itemList, loadingOverlay, binding);
    }
    // Resolves the failing ID to its resource name; Resources.NotFoundException follows if the ID
    // has no entry.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private final ConstraintLayout root;

  public final RecyclerView itemList;

  public final LoadingOverlayView loadingOverlay;

  /**
   * Holds the result of AppBarBinding2.bind on the header_panel child rather than the header view
   * itself.
   */
  public final AppBarBinding2 headerPanel;

  private RecyclerOverlayBinding5(@NonNull ConstraintLayout root, @NonNull RecyclerView itemList,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull AppBarBinding2 headerPanel) {
    this.root = root;
    this.itemList = itemList;
    this.loadingOverlay = loadingOverlay;
    this.headerPanel = headerPanel;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerOverlayBinding5 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerOverlayBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the parent supplies LayoutParams and the addView below is the only
    // attach.
    View root = inflater.inflate(Layouts.recycler_with_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
