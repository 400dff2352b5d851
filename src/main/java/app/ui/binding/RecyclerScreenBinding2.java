/*
 * Binds a screen rooted at a RelativeLayout with a RecyclerView, a retry button, a loading overlay
 * and the included app bar. inflate builds the tree and passes its root to bind, which checks each
 * child by id, casts it and throws a NullPointerException naming the first id missing. The root
 * itself doubles as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class RecyclerScreenBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, cast in bind after the overlay lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppBarBinding2 toolbar;

  private RecyclerScreenBinding2(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull Button retryButton,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull RecyclerView listView,
      @NonNull AppBarBinding2 toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.retryButton = retryButton;
    this.loadingOverlay = loadingOverlay;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container-derived layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, then calling addView on request, means bind always receives the
    // layout root; a true flag needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.recyclerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = (LoadingOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // Placed after the first lookup, so a missing overlay is reported before a wrong root type
      // would be.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds2.listView;
      RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds2.bottomButton;
      Button retryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the nested binding is kept for the toolbar field.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      return new RecyclerScreenBinding2((RelativeLayout) rootView, contentLayout, retryButton,
          loadingOverlay, listView, binding_toolbar);
    }
    // id still holds the failed lookup. For example, a layout without the list fails with
    // ViewIds2.listView after the overlay was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
