/*
 * Binds a round-up account screen rooted at a CoordinatorLayout: an account card, a bottom-sheet
 * account selector with its content, a round-up source account view, summary and details sections
 * with title, subtitle and message texts, an icon, action, confirm and cancel buttons, a frame, a
 * loading overlay, and an included toolbar held as an AppBarBinding2. The single-argument inflate
 * forwards to the three-argument one, which inflates the layout and calls bind. bind looks up
 * every child by id in a fixed order and binds the included toolbar last. It then either
 * constructs the instance or throws naming the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.AccountCardView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.account.bottomsheetselector.AccountSelectorBottomSheetView;
import com.valnonix.mobilebankingkit.ui.customview.roundup.RoundUpSourceAccountView;

public final class RoundUpAccountBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding of the included toolbar, not a View. It has no NonNull annotation,
   * though bind sets it only after the include was found.
   */
  public final AppBarBinding2 includedToolbar;

  @NonNull
  public final AccountCardView accountCard;

  @NonNull
  public final AccountSelectorBottomSheetView accountSelector;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RoundUpSourceAccountView roundUpSourceAccount;

  @NonNull
  public final LinearLayout sheetContent;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Several parameters share a type, such as the three Buttons, the three TextViews and the two
   * LinearLayouts. The call in bind must keep this positional order; swapping two of them compiles
   * but wires the wrong view.
   */
  private RoundUpAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarBinding2 includedToolbar, @NonNull AccountCardView accountCard,
      @NonNull AccountSelectorBottomSheetView accountSelector, @NonNull Button actionButton,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull LinearLayout detailsLayout, @NonNull FrameLayout frame, @NonNull ImageView icon,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull TextView messageText,
      @NonNull RoundUpSourceAccountView roundUpSourceAccount, @NonNull LinearLayout sheetContent,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout summaryLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.accountCard = accountCard;
    this.accountSelector = accountSelector;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.detailsLayout = detailsLayout;
    this.frame = frame;
    this.icon = icon;
    this.loadingOverlay = loadingOverlay;
    this.messageText = messageText;
    this.roundUpSourceAccount = roundUpSourceAccount;
    this.sheetContent = sheetContent;
    this.subtitleText = subtitleText;
    this.summaryLayout = summaryLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundUpAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false: no addView happens and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundUpAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true; a null
    // parent in that case fails with NullPointerException at addView.
    View root = inflater.inflate(ResourceIdsPrimary.roundUpAccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundUpAccountBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Lookups start with the selector sheet and its content. If accountSelector and titleText are
    // both absent, the message names accountSelector because it is tried first.
    missingId: {
      id = ViewIds2.accountSelector;
      AccountSelectorBottomSheetView accountSelector = ViewBindings.findChildViewById(rootView, id);
      if (accountSelector == null) {
        break missingId;
      }

      id = ViewIds2.sheetContent;
      LinearLayout sheetContent = ViewBindings.findChildViewById(rootView, id);
      if (sheetContent == null) {
        break missingId;
      }

      id = ViewIds2.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds2.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds2.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds2.accountCard;
      AccountCardView accountCard = ViewBindings.findChildViewById(rootView, id);
      if (accountCard == null) {
        break missingId;
      }

      id = ViewIds2.summaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The overlay comes from the roundUpLoadingOverlay id, so the layout must carry that id for
      // this lookup to succeed.
      id = ViewIds2.roundUpLoadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds2.roundUpSourceAccount;
      RoundUpSourceAccountView roundUpSourceAccount = ViewBindings.findChildViewById(rootView, id);
      if (roundUpSourceAccount == null) {
        break missingId;
      }

      // The toolbar include is checked last, so AppBarBinding2.bind runs only once every other
      // child is known to exist.
      id = ViewIds2.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      AppBarBinding2 binding_includedToolbar = AppBarBinding2.bind(includedToolbar);

      // The root is cast to CoordinatorLayout only here, after all lookups. A root of another type
      // therefore throws ClassCastException rather than the missing-view error.
      return new RoundUpAccountBinding((CoordinatorLayout) rootView, binding_includedToolbar,
          accountCard, accountSelector, actionButton, cancelButton, confirmButton, detailsLayout,
          frame, icon, loadingOverlay, messageText, roundUpSourceAccount, sheetContent,
          subtitleText, summaryLayout, titleText);
    }
    // id holds the last id assigned before the break. getResourceName turns it into a
    // package:type/entry string, or throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
