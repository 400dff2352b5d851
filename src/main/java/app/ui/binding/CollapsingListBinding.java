/*
 * Binds a screen built around a collapsing app bar, a list, and empty, header and bottom sections
 * to typed fields. inflate builds the tree and hands it to bind. bind checks seventeen child ids
 * in a fixed order and throws on the first missing one. The ConstraintLayout root is exposed
 * twice, as getRoot and as mainLayout. Unlike the other bindings here, the toolbar is a real
 * Toolbar found directly rather than a nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CollapsingListBinding implements ViewBinding {
  /**
   * The same object as mainLayout, because bind passes the root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerTitle;

  /**
   * Not looked up by id: it is the root itself, cast to ConstraintLayout in bind.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView footerText;

  /**
   * Found directly as a Toolbar, so the view with this id must be a Toolbar or a subclass of it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * All nineteen arguments are positional. Six are ConstraintLayouts, four are TextViews and two
   * are ImageViews, so a swap within a type compiles and silently binds the wrong view. Keep the
   * call in bind in step with this list.
   */
  private CollapsingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button actionButton,
      @NonNull ImageView avatarImage, @NonNull ConstraintLayout bottomLayout,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull CoordinatorLayout coordinator,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout emptyLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView bannerImage,
      @NonNull TextView bannerTitle, @NonNull ConstraintLayout mainLayout,
      @NonNull RecyclerView recyclerView, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView footerText, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.bottomLayout = bottomLayout;
    this.loadingOverlay = loadingOverlay;
    this.coordinator = coordinator;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
    this.collapsingToolbar = collapsingToolbar;
    this.footerText = footerText;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so layout params still come from the parent, then adds the root
    // by hand when asked. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.collapsing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingListBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing view is reported. Example: a layout lacking both emptyLayout and
    // toolbar fails at emptyLayout, because it is checked earlier.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.listTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.listContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root view is also exposed as the main layout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The root cast just above runs before this lookup. A root that is not a ConstraintLayout
      // throws ClassCastException even if emptyLayout or later views are also missing.
      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.listActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The coordinator is checked separately from appBar and collapsingToolbar, so each must
      // carry its own id wherever it sits in the tree.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.listFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // mainLayout fills both the root slot and the mainLayout slot, so getRoot() and mainLayout
      // return one view.
      return new CollapsingListBinding(mainLayout, appBar, actionButton, avatarImage, bottomLayout, loadingOverlay, coordinator, contentLayout, emptyLayout, headerLayout, bannerImage, bannerTitle, mainLayout, recyclerView, collapsingToolbar, footerText, toolbar, titleText, subtitleText);
    }
    // Reached only by a break. The resource name turns the numeric id into text, so a missing list
    // reports a name ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
