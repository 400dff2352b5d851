/*
 * Binds the main screen, rooted in a ConstraintLayout, to its buttons, header, banner, body and
 * footer layouts, images, texts, list, scroll view, spacer, a ComposeView and a
 * LoadingOverlayView, plus a nested binding for an included footer. inflate creates the tree and
 * calls bind. bind looks up the children in a fixed order and delegates the included layout to
 * AppBarBinding2.bind. It then builds the binding or throws a NullPointerException naming the
 * first missing ID. root and contentLayout end up referring to the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class MainScreenBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final Button actionButton;

  public final ConstraintLayout bannerLayout;

  public final ConstraintLayout bodyLayout;

  public final Button primaryButton;

  public final Button secondaryButton;

  /**
   * Hosts Compose content within this view tree. The binding only locates it and sets no content
   * on it.
   */
  public final ComposeView composeView;

  public final ConstraintLayout footerLayout;

  public final ConstraintLayout headerLayout;

  public final ImageView iconImage;

  /**
   * Holds the same object as root, so changes made through either reference act on the single root
   * view.
   */
  public final ConstraintLayout contentLayout;

  /**
   * A nested binding rather than a view. The included layout's children are reached through its
   * fields.
   */
  public final AppBarBinding2 includedFooter;

  public final RecyclerView itemList;

  public final LoadingOverlayView loadingOverlay;

  public final ImageView logoImage;

  public final NestedScrollView scrollView;

  public final Space spacer;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Three Buttons, five
   * ConstraintLayouts and two TextViews share types, so swapped arguments among them would compile
   * unnoticed.
   */
  private MainScreenBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton,
      @NonNull ConstraintLayout bannerLayout, @NonNull ImageView iconImage,
      @NonNull Button primaryButton, @NonNull ComposeView composeView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull Space spacer,
      @NonNull NestedScrollView scrollView, @NonNull Button secondaryButton,
      @NonNull AppBarBinding2 includedFooter, @NonNull ConstraintLayout bodyLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView logoImage, @NonNull RecyclerView itemList, @NonNull TextView titleText) {
    this.root = root;
    this.actionButton = actionButton;
    this.bannerLayout = bannerLayout;
    this.bodyLayout = bodyLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.composeView = composeView;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.includedFooter = includedFooter;
    this.itemList = itemList;
    this.loadingOverlay = loadingOverlay;
    this.logoImage = logoImage;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shortcut that inflates with no parent and no attaching.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only when attachToParent is true, which
   * then needs a non-null parent. The inflated root, not the parent, goes to bind.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.mainScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first child that cannot be found, so only that one ID is reported even if later
   * ones are also absent.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds2.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.bannerLayout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds2.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds2.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds2.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds2.includedFooter;
      // The include is looked up as a plain View because only its root is needed here. Its own
      // children are resolved by AppBarBinding2.bind on the next step.
      View includedFooterView = ViewBindings.findChildViewById(rootView, id);
      if (includedFooterView == null) {
        break missingId;
      }
      // No null check follows this call, and id is not changed by the nested lookups, so any
      // failure inside AppBarBinding2.bind is reported by that method, not by the message below.
      AppBarBinding2 includedFooter = AppBarBinding2.bind(includedFooterView);

      id = ViewIds2.bodyLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cast of rootView just above happens mid-sequence. A root of another type throws
      // ClassCastException there, before the remaining children are checked.
      id = ViewIds2.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds2.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds2.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds2.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout is passed twice, once as the root and once for the contentLayout parameter,
      // which is how both fields end up sharing one object.
      return new MainScreenBinding(contentLayout, actionButton, bannerLayout, iconImage,
          primaryButton, composeView, loadingOverlay, spacer, scrollView, secondaryButton,
          includedFooter, bodyLayout, contentLayout, footerLayout, subtitleText, headerLayout,
          logoImage, itemList, titleText);
    }
    // If every view through scrollView exists but secondaryButton is missing, id still equals
    // ViewIds2.secondaryButton, and its resource name is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
