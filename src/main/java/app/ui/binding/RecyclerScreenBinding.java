/*
 * Binds a list screen with a ConstraintLayout root. It exposes a content area, a RecyclerView, a
 * swipe refresh layout, a loading overlay, a frame container, an image, title and subtitle texts,
 * and a footer text. inflate creates the tree from recycler_screen and passes its root to bind.
 * bind checks nine ids in a fixed order and either returns the binding with all of them or throws
 * a NullPointerException naming the first id it could not find. No field besides the root itself
 * is taken from the root, and none is changed after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView footerView;

  /**
   * Stores each reference as given. bind is the only caller and passes views already checked for
   * null.
   */
  private RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerList,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull FrameLayout frameContainer,
      @NonNull ImageView emptyImage, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerList = recyclerList;
    this.loadingOverlay = loadingOverlay;
    this.frameContainer = frameContainer;
    this.emptyImage = emptyImage;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.refreshLayout = refreshLayout;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the result is the screen root, not the parent.
    // Attaching, if asked, happens next and needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With nine lookups, the first failure decides the message. A tree lacking both screen_frame
    // and screen_footer reports screen_frame, because the block is left at the fourth lookup and
    // id is not advanced further.
    missingId: {
      id = ViewIds2.screen_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.screen_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // loading_overlay is the same id RecyclerOverlayBinding2 looks up for its overlay.
      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.screen_frame;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds2.screen_empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = ViewIds2.screen_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds2.screen_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds2.screen_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds2.screen_footer;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // rootView is cast only after all nine views are found. Here the constructor's argument
      // order matches the lookup order.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, contentLayout, recyclerList,
          loadingOverlay, frameContainer, emptyImage, titleView, subtitleView, refreshLayout,
          footerView);
    }
    // Resolving the name uses the root's Resources. An id unknown to them would make
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
