/*
 * Binds a ConstraintLayout-rooted pager screen: inflate builds the tree from
 * ResourceIdsPrimary.pager_overlay, and bind looks up a ViewPager2, previous and next icons, a
 * separator, a constraint Group and a LoadingOverlayView. It also binds an action_menu include
 * through FloatingActionMenuBinding. The root doubles as contentView, so getRoot() and contentView
 * return the same object. A missing required view ends bind with a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * A constraint Group has no children of its own; it refers to other views by id so that their
   * visibility can be changed together.
   */
  @NonNull
  public final Group groupViews;

  @NonNull
  public final FloatingActionMenuBinding includedRow;

  @NonNull
  public final LoadingOverlayView loadingView;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ViewPager2 pagerView;

  @NonNull
  public final ImageView previousIcon;

  @NonNull
  public final ImageView separator;

  private PagerOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView nextIcon,
      @NonNull Group groupViews, @NonNull LoadingOverlayView loadingView,
      @NonNull ViewPager2 pagerView, @NonNull FloatingActionMenuBinding includedRow,
      @NonNull ImageView previousIcon, @NonNull ImageView separator,
      @NonNull ConstraintLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.groupViews = groupViews;
    this.includedRow = includedRow;
    this.loadingView = loadingView;
    this.nextIcon = nextIcon;
    this.pagerView = pagerView;
    this.previousIcon = previousIcon;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that its own root comes back for bind.
    // attachToParent true adds it to parent afterwards and then needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.pager_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerOverlayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Example: next_icon, group_views and loading_overlay are found but pager_view is absent. id
    // stays at ViewIds2.pager_view, action_menu and the later ids are never checked, and the
    // message ends with pager_view's resource name.
    missingId: {
      id = ViewIds2.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = ViewIds2.group_views;
      Group groupViews = ViewBindings.findChildViewById(rootView, id);
      if (groupViews == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds2.pager_view;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = ViewIds2.action_menu;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The action menu include is bound immediately, so errors from
      // FloatingActionMenuBinding.bind surface before previous_icon and separator are looked up.
      FloatingActionMenuBinding binding_includedRow = FloatingActionMenuBinding.bind(includedRow);

      id = ViewIds2.previous_icon;
      ImageView previousIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousIcon == null) {
        break missingId;
      }

      id = ViewIds2.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here. The same reference is passed as both rootView and
      // contentView below.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      return new PagerOverlayBinding(contentView, nextIcon, groupViews, loadingView, pagerView,
          binding_includedRow, previousIcon, separator, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
