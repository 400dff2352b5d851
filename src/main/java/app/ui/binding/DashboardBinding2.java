/*
 * Wraps an already-inflated dashboard view tree; bind is the only way to create it. bind looks up
 * each required child by its ViewIds2 id in a fixed order, hands the app bar subtree to
 * AppBarBinding.bind, and passes everything to the private constructor. The root also serves as
 * the dashboardLayout field, and the header is exposed as a nested binding rather than as a view.
 * If any lookup returns null, bind throws a NullPointerException naming that id, so a caller never
 * receives a partly filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.banneradvert.BannerAdvertView;
import com.valnonix.mobilebankingkit.ui.customview.circleindicator.CircleIndicator;
import com.valnonix.mobilebankingkit.ui.customview.dashboardquickaction.DashboardQuickActionView;
import com.valnonix.mobilebankingkit.ui.customview.dashboardshortcuts.selected.DashboardShortcutsNavigationView;

/**
 * Nothing here inflates a layout, so the caller must supply a root that already contains every
 * required id.
 */
public final class DashboardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final BannerAdvertView bannerAdvert;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout dashboardLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final DashboardQuickActionView quickActionView;

  @NonNull
  public final DashboardShortcutsNavigationView shortcutsView;

  /**
   * This comes from AppBarBinding.bind, whereas AccountOverviewBinding uses AppBarBinding2 for the
   * same ViewIds2.appBar id.
   */
  @NonNull
  public final AppBarBinding headerBinding;

  private DashboardBinding2(@NonNull ConstraintLayout rootView, @NonNull View overlayView,
      @NonNull BannerAdvertView bannerAdvert, @NonNull Barrier contentBarrier,
      @NonNull CircleIndicator pageIndicator, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout dashboardLayout, @NonNull ViewPager2 pager,
      @NonNull DashboardQuickActionView quickActionView,
      @NonNull DashboardShortcutsNavigationView shortcutsView,
      @NonNull AppBarBinding headerBinding) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.bannerAdvert = bannerAdvert;
    this.contentBarrier = contentBarrier;
    this.pageIndicator = pageIndicator;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dashboardLayout = dashboardLayout;
    this.pager = pager;
    this.quickActionView = quickActionView;
    this.shortcutsView = shortcutsView;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id that failed. If the overlay and the
    // pager were both absent, only the overlay would be reported, because it is checked first.
    int id;
    missingId: {
      id = ViewIds2.dashboardOverlay;
      // The local is typed as plain View, so any view class under this id is accepted.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = ViewIds2.bannerAdvert;
      BannerAdvertView bannerAdvert = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdvert == null) {
        break missingId;
      }

      id = ViewIds2.contentBarrier;
      // A Barrier only positions other views inside a ConstraintLayout, yet its absence still
      // aborts the bind.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ViewIds2.pageIndicator;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.dashboardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This is a cast, not a lookup: dashboardLayout is the same object as the root, which must
      // be a ConstraintLayout or the cast throws ClassCastException.
      ConstraintLayout dashboardLayout = (ConstraintLayout) rootView;

      id = ViewIds2.dashboardPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds2.quickActionView;
      DashboardQuickActionView quickActionView = ViewBindings.findChildViewById(rootView, id);
      if (quickActionView == null) {
        break missingId;
      }

      id = ViewIds2.shortcutsView;
      DashboardShortcutsNavigationView shortcutsView = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsView == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      // The header is fetched as a plain View and checked for presence before AppBarBinding.bind
      // resolves its children.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      AppBarBinding binding_headerBinding = AppBarBinding.bind(headerBinding);

      // The root is cast again here, so dashboardLayout and getRoot() end up as the same
      // reference.
      return new DashboardBinding2((ConstraintLayout) rootView, overlayView, bannerAdvert,
          contentBarrier, pageIndicator, contentLayout, titleText, subtitleText, dashboardLayout,
          pager, quickActionView, shortcutsView, binding_headerBinding);
    }
    // getResourceName maps the failing id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
