/*
 * Binds the loadingCompose layout, a LinearLayoutCompat root holding a ComposeView and a
 * ShimmerFrameLayout. inflate builds the layout and passes its root to bind. bind exposes the root
 * twice, as rootView and as llLoadingCompose, looks up the two children, and throws naming the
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

public final class LoadingComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView: bind fills both from the passed root, so changes made through either
   * affect the same view.
   */
  @NonNull
  public final LinearLayoutCompat llLoadingCompose;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private LoadingComposeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llLoadingCompose, @NonNull ComposeView composeView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.llLoadingCompose = llLoadingCompose;
    this.composeView = composeView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.loadingCompose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingComposeBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayoutCompat throws a
    // ClassCastException before any missing-child check.
    LinearLayoutCompat llLoadingCompose = (LinearLayoutCompat) rootView;

    int id;
    // A null lookup breaks out with id set to that child's id; the compose view is checked before
    // the shimmer layout, so it is named when both are missing.
    missingId: {
      id = ViewIds2.loadingComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds2.loadingComposeShimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new LoadingComposeBinding((LinearLayoutCompat) rootView, llLoadingCompose, composeView, shimmerLayout);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
