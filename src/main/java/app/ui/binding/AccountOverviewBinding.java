/*
 * Holds typed references to the views of the account overview layout, so callers can reach them
 * without repeated lookups. Both inflate methods build the layout from
 * ResourceIdsPrimary.accountOverview and pass the new root to bind. bind resolves each child by
 * its ViewIds2 id, wraps the app bar subtree in its own AppBarBinding2, and then calls the private
 * constructor. Every field is final and points into the same view tree that getRoot returns. Any
 * absent child makes bind throw rather than return a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.account.bottomsheetselector.AccountSelectorBottomSheetView;
import com.valnonix.mobilebankingkit.ui.customview.roundup.RoundUpSourceAccountView;

/**
 * Every public field is set once from bind and never reassigned, so a holder may keep the
 * references for as long as it keeps the view tree.
 */
public final class AccountOverviewBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  @NonNull
  public final AccountSelectorBottomSheetView accountSelector;

  @NonNull
  public final LinearLayout sheetContent;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final AccountOverviewView accountOverview;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RoundUpSourceAccountView roundUpSourceAccount;

  /**
   * This field holds a nested binding rather than a view, so the app bar's children are reached
   * through AppBarBinding2's fields.
   */
  @NonNull
  public final AppBarBinding2 summaryBinding;

  /**
   * Instances come only from bind, which has already found every argument in the layout; the
   * constructor itself checks nothing and only stores the references.
   */
  private AccountOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccountSelectorBottomSheetView accountSelector,
      @NonNull LinearLayout sheetContent, @NonNull FrameLayout overlayContainer,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull CardView summaryCard,
      @NonNull AccountOverviewView accountOverview, @NonNull ConstraintLayout headerLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout contentLayout,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull TextView amountText,
      @NonNull ImageView iconImage, @NonNull Button actionButton, @NonNull TextView statusText,
      @NonNull RoundUpSourceAccountView roundUpSourceAccount,
      @NonNull AppBarBinding2 summaryBinding) {
    this.rootView = rootView;
    this.accountSelector = accountSelector;
    this.sheetContent = sheetContent;
    this.overlayContainer = overlayContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.summaryCard = summaryCard;
    this.accountOverview = accountOverview;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.loadingOverlay = loadingOverlay;
    this.amountText = amountText;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.roundUpSourceAccount = roundUpSourceAccount;
    this.summaryBinding = summaryBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not turn the root's layout_ attributes into layout params,
   * and the root is not attached anywhere; the caller must add it.
   */
  @NonNull
  public static AccountOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the inflated root; with true it would return parent, and bind would search the
    // wrong view.
    View root = inflater.inflate(ResourceIdsPrimary.accountOverview, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and reassigned before each lookup, so after a
    // break it still holds the id that failed. Lookups run in a fixed order and only the first
    // absent view is reported: if both sheetContent and amountText were absent, the message would
    // name sheetContent.
    int id;
    missingId: {
      id = ViewIds2.accountSelector;
      // findChildViewById is generic, so the assignment to a typed local inserts a cast; a view
      // that exists under this id but has another class fails with ClassCastException, not with
      // the missing-view message.
      AccountSelectorBottomSheetView accountSelector = ViewBindings.findChildViewById(rootView, id);
      if (accountSelector == null) {
        break missingId;
      }

      id = ViewIds2.sheetContent;
      LinearLayout sheetContent = ViewBindings.findChildViewById(rootView, id);
      if (sheetContent == null) {
        break missingId;
      }

      id = ViewIds2.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = ViewIds2.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds2.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds2.summaryCard;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = ViewIds2.accountOverview;
      AccountOverviewView accountOverview = ViewBindings.findChildViewById(rootView, id);
      if (accountOverview == null) {
        break missingId;
      }

      id = ViewIds2.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds2.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // From here on, field names and id names differ: titleText, subtitleText, contentLayout,
      // loadingOverlay and iconImage are found under account-prefixed ids.
      id = ViewIds2.accountTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.accountSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.accountContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.accountLoadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds2.accountIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds2.roundUpSourceAccount;
      RoundUpSourceAccountView roundUpSourceAccount = ViewBindings.findChildViewById(rootView, id);
      if (roundUpSourceAccount == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      // The app bar is fetched as a plain View because only its presence is checked here;
      // AppBarBinding2.bind then resolves its children.
      View summaryBinding = ViewBindings.findChildViewById(rootView, id);
      if (summaryBinding == null) {
        break missingId;
      }
      AppBarBinding2 binding_summaryBinding = AppBarBinding2.bind(summaryBinding);

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new AccountOverviewBinding((CoordinatorLayout) rootView, accountSelector, sheetContent,
          overlayContainer, primaryButton, secondaryButton, summaryCard, accountOverview,
          headerLayout, footerLayout, titleText, subtitleText, contentLayout, loadingOverlay,
          amountText, iconImage, actionButton, statusText, roundUpSourceAccount,
          binding_summaryBinding);
    }
    // This is reached only through a break. getResourceName turns the int id into its
    // package:type/entry name, so the message states which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
