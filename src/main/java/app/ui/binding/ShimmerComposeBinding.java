/*
 * Binds the shimmerCompose layout, a LinearLayoutCompat root holding a ComposeView and a
 * ShimmerFrameLayout. inflate builds the layout and passes its root to bind. bind exposes the root
 * twice, as rootView and as llShimmerCompose, then looks up the two children and throws naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView; bind fills both from the one passed root.
   */
  @NonNull
  public final LinearLayoutCompat llShimmerCompose;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerComposeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llShimmerCompose, @NonNull ComposeView composeView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.llShimmerCompose = llShimmerCompose;
    this.composeView = composeView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.shimmerCompose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerComposeBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type throws a ClassCastException ahead of any
    // missing-child error.
    LinearLayoutCompat llShimmerCompose = (LinearLayoutCompat) rootView;

    int id;
    // A null lookup breaks out with id set to that child's id; the compose view is checked first,
    // so it is named when both children are missing.
    missingId: {
      id = ViewIds2.shimmerComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds2.shimmerComposeShimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ShimmerComposeBinding((LinearLayoutCompat) rootView, llShimmerCompose, composeView, shimmerLayout);
    }
    // Reached only through a break; gives the missing child's resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
