/*
 * Binds the banner carousel layout. inflate builds the view tree from
 * ResourceIdsPrimary.bannerCarousel, and bind resolves the page indicator, loading overlay, pager
 * and guideline beneath it. bind then wraps them with the root in a holder whose fields never
 * change. A missing child stops bind with a NullPointerException that names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.circleindicator.CircleIndicator;

public final class BannerCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  private BannerCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator pageIndicator, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull ViewPager2 pager, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.loadingOverlay = loadingOverlay;
    this.pager = pager;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the returned view is the inflated root and not
    // parent. attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.bannerCarousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds2.pageIndicator;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ViewIds2.carouselLoadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.carouselPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // contentLayout is not looked up: it is the root itself. contentLayout and getRoot()
      // therefore return the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds2.carouselGuideline;
      // The typed assignment casts the result, so a view of another class carrying this id throws
      // ClassCastException instead of the missing-view error.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new BannerCarouselBinding((ConstraintLayout) rootView, pageIndicator, loadingOverlay,
          pager, contentLayout, guideline);
    }
    // This is reached only through a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
