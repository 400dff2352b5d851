/*
 * Binds the quick transfer screen layout to typed fields spanning containers, rows, texts, images,
 * a button, two ShimmerFrameLayout views, a ComposeView and a QuickTransferView. Callers either
 * inflate it from LayoutIds.quick_transfer_screen or pass an existing tree to bind. bind checks
 * nineteen children one after another and leaves the labelled block at the first one absent,
 * throwing a NullPointerException with that id's resource name. Only when every lookup succeeds is
 * the binding built around the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valnonix.mobilebankingkit.ui.customview.quicktransfer.QuickTransferView;

import resources.LayoutIds;
import resources.ViewIds;

public final class QuickTransferScreenBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is not contentLayout, which is a child
   * found by id.
   */
  private final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  public final LinearLayoutCompat actionsRow;

  public final LinearLayoutCompat detailsRow;

  public final ImageView logoImage;

  public final ImageView iconImage;

  public final Button actionButton;

  public final ImageView closeImage;

  public final ConstraintLayout shimmerContainer;

  /**
   * loadingShimmer and bottomShimmer share the ShimmerFrameLayout type and are told apart only by
   * the ids used in bind.
   */
  public final ShimmerFrameLayout loadingShimmer;

  public final LinearLayoutCompat listRow;

  /**
   * ComposeView hosts Jetpack Compose content inside this view hierarchy, set through its
   * setContent.
   */
  public final ComposeView composeView;

  public final LinearLayoutCompat footerRow;

  public final ImageView badgeImage;

  public final LinearLayoutCompat bottomRow;

  public final TextView footerText;

  /**
   * findChildViewById returns its result as the assigned type, so a view of another type under
   * quick_transfer_view throws ClassCastException in bind rather than reaching the null check.
   */
  public final QuickTransferView quickTransferView;

  public final ShimmerFrameLayout bottomShimmer;

  public final ConstraintLayout bottomLayout;

  private QuickTransferScreenBinding(ConstraintLayout root, ConstraintLayout contentLayout,
      TextView titleText, LinearLayoutCompat actionsRow, LinearLayoutCompat detailsRow,
      ImageView logoImage, ImageView iconImage, Button actionButton, ImageView closeImage,
      ConstraintLayout shimmerContainer, ShimmerFrameLayout loadingShimmer,
      LinearLayoutCompat listRow, ComposeView composeView, LinearLayoutCompat footerRow,
      ImageView badgeImage, LinearLayoutCompat bottomRow, TextView footerText,
      QuickTransferView quickTransferView, ShimmerFrameLayout bottomShimmer,
      ConstraintLayout bottomLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.actionsRow = actionsRow;
    this.detailsRow = detailsRow;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.closeImage = closeImage;
    this.shimmerContainer = shimmerContainer;
    this.loadingShimmer = loadingShimmer;
    this.listRow = listRow;
    this.composeView = composeView;
    this.footerRow = footerRow;
    this.badgeImage = badgeImage;
    this.bottomRow = bottomRow;
    this.footerText = footerText;
    this.quickTransferView = quickTransferView;
    this.bottomShimmer = bottomShimmer;
    this.bottomLayout = bottomLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Uses a null parent and no attaching, so the root keeps no container layout params.
   */
  public static QuickTransferScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QuickTransferScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the screen root that bind expects, even
    // when parent is given.
    View root = inflater.inflate(LayoutIds.quick_transfer_screen, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuickTransferScreenBinding bind(View rootView) {
    // Holds the id currently being looked up; after a break it is the one the error message
    // reports.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // The ids here use underscore names from ViewIds, each paired with the field of the matching
      // camel-case name.
      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.actions_row;
      LinearLayoutCompat actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = ViewIds.details_row;
      LinearLayoutCompat detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = ViewIds.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      // Declared as Button; a view under action_button of an unrelated type throws
      // ClassCastException at this assignment instead of reaching the null check.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.shimmer_container;
      ConstraintLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = ViewIds.loading_shimmer;
      ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      id = ViewIds.list_row;
      LinearLayoutCompat listRow = ViewBindings.findChildViewById(rootView, id);
      if (listRow == null) {
        break missingId;
      }

      id = ViewIds.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.footer_row;
      LinearLayoutCompat footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = ViewIds.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.bottom_row;
      LinearLayoutCompat bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.quick_transfer_view;
      QuickTransferView quickTransferView = ViewBindings.findChildViewById(rootView, id);
      if (quickTransferView == null) {
        break missingId;
      }

      id = ViewIds.bottom_shimmer;
      ShimmerFrameLayout bottomShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bottomShimmer == null) {
        break missingId;
      }

      id = ViewIds.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // All nineteen views are non-null at this point; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new QuickTransferScreenBinding((ConstraintLayout) rootView, contentLayout, titleText,
          actionsRow, detailsRow, logoImage, iconImage, actionButton, closeImage, shimmerContainer,
          loadingShimmer, listRow, composeView, footerRow, badgeImage, bottomRow, footerText,
          quickTransferView, bottomShimmer, bottomLayout);
    }
    // Example: if the first eleven views exist but no child has ViewIds.compose_view, id equals
    // ViewIds.compose_view here, so the message names that view and the remaining seven lookups
    // never run.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
