/*
 * Binds a list screen made of a RecyclerView, a divider, a loading overlay, an empty-state text
 * and an included app bar section. The included section is found as a plain view and handed to
 * AppBarBinding2.bind, so callers reach its parts through the nested binding in includedPanel.
 * inflate loads the list_overlay_binding3 layout, and bind walks the ids in order, throwing on the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ViewIds2;

public final class ListOverlayBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextView emptyText;

  /**
   * A nested binding rather than a view. Its root is the view found under app_bar_include.
   */
  @NonNull
  public final AppBarBinding2 includedPanel;

  private ListOverlayBinding3(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View dividerView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull TextView emptyText,
      @NonNull AppBarBinding2 includedPanel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.dividerView = dividerView;
    this.loadingOverlay = loadingOverlay;
    this.emptyText = emptyText;
    this.includedPanel = includedPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOverlayBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Returns the root unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOverlayBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.layout.list_overlay_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOverlayBinding3 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    // For example, if loading_overlay is missing, the message names loading_overlay, and
    // empty_text and app_bar_include are never searched.
    missingId: {
      id = ViewIds2.list_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds2.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds2.app_bar_include;
      // Looked up as a plain View, so type checks on its contents are left to AppBarBinding2.bind.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this call after all the outer views
      // were already found, and no ListOverlayBinding3 is created.
      AppBarBinding2 binding_includedPanel = AppBarBinding2.bind(includedPanel);

      return new ListOverlayBinding3((ConstraintLayout) rootView, recyclerView, dividerView,
          loadingOverlay, emptyText, binding_includedPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
