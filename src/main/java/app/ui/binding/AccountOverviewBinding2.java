/*
 * Holds typed references to the views of the account overview layout, so callers reach each child
 * without searching the view tree themselves. inflate builds
 * app.resources.R.layout.account_overview_binding2 and hands the result to bind. bind looks up
 * every required child by its ViewIds2 constant, stops at the first one it cannot find, and
 * otherwise passes them all to the private constructor. The app bar include is found as a plain
 * view and then bound through AppBarBinding2.bind, so its own children are reached through
 * includedLayout. Once built, the object only exposes the views it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class AccountOverviewBinding2 implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to ConstraintLayout, so a root of
   * any other type fails at that final cast with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat firstContainer;

  @NonNull
  public final LinearLayoutCompat secondContainer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final CardView firstAccountCard;

  @NonNull
  public final LinearLayoutCompat firstAccountLayout;

  @NonNull
  public final AccountOverviewView firstAccountView;

  @NonNull
  public final Button payButton;

  @NonNull
  public final Button transferButton;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final LoadingOverlayView accountLoadingOverlay;

  @NonNull
  public final LinearLayoutCompat thirdContainer;

  @NonNull
  public final CardView secondAccountCard;

  @NonNull
  public final LinearLayoutCompat secondAccountLayout;

  @NonNull
  public final AccountOverviewView secondAccountView;

  /**
   * This is the binding of the included app bar, not a view. It is built by AppBarBinding2.bind
   * from the view found under ViewIds2.includedLayout.
   */
  @NonNull
  public final AppBarBinding2 includedLayout;

  private AccountOverviewBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat firstContainer, @NonNull LinearLayoutCompat secondContainer,
      @NonNull TextView labelText, @NonNull ConstraintLayout detailsLayout,
      @NonNull Button detailsButton, @NonNull CardView firstAccountCard,
      @NonNull LinearLayoutCompat firstAccountLayout,
      @NonNull AccountOverviewView firstAccountView, @NonNull Button payButton,
      @NonNull Button transferButton, @NonNull LinearLayoutCompat buttonsLayout,
      @NonNull LoadingOverlayView accountLoadingOverlay,
      @NonNull LinearLayoutCompat thirdContainer, @NonNull CardView secondAccountCard,
      @NonNull LinearLayoutCompat secondAccountLayout,
      @NonNull AccountOverviewView secondAccountView, @NonNull AppBarBinding2 includedLayout) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.labelText = labelText;
    this.detailsLayout = detailsLayout;
    this.detailsButton = detailsButton;
    this.firstAccountCard = firstAccountCard;
    this.firstAccountLayout = firstAccountLayout;
    this.firstAccountView = firstAccountView;
    this.payButton = payButton;
    this.transferButton = transferButton;
    this.buttonsLayout = buttonsLayout;
    this.accountLoadingOverlay = accountLoadingOverlay;
    this.thirdContainer = thirdContainer;
    this.secondAccountCard = secondAccountCard;
    this.secondAccountLayout = secondAccountLayout;
    this.secondAccountView = secondAccountView;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout attributes on the root are not turned into layout
   * parameters and nothing is attached; the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static AccountOverviewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for the root from that container,
   * while attachToRoot stays false so any attach happens through addView here. attachToParent true
   * therefore needs a non-null parent.
   */
  @NonNull
  public static AccountOverviewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.layout.account_overview_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view that is already inflated, so it also serves a root obtained elsewhere. That
   * view must be the root of this layout, since findChildViewById searches below it.
   */
  @NonNull
  public static AccountOverviewBinding2 bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the view that is missing.
    int id;
    // Every failed lookup breaks out of this block and skips the return. Control only reaches the
    // code after the block when a view is missing.
    missingId: {
      id = ViewIds2.firstContainer;
      LinearLayoutCompat firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ViewIds2.secondContainer;
      LinearLayoutCompat secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = ViewIds2.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds2.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailsButton;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = ViewIds2.firstAccountCard;
      CardView firstAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (firstAccountCard == null) {
        break missingId;
      }

      id = ViewIds2.firstAccountLayout;
      LinearLayoutCompat firstAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstAccountLayout == null) {
        break missingId;
      }

      id = ViewIds2.firstAccountView;
      AccountOverviewView firstAccountView = ViewBindings.findChildViewById(rootView, id);
      if (firstAccountView == null) {
        break missingId;
      }

      id = ViewIds2.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = ViewIds2.transferButton;
      Button transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = ViewIds2.buttonsLayout;
      LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = ViewIds2.accountLoadingOverlay;
      LoadingOverlayView accountLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (accountLoadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.thirdContainer;
      LinearLayoutCompat thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = ViewIds2.secondAccountCard;
      CardView secondAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (secondAccountCard == null) {
        break missingId;
      }

      id = ViewIds2.secondAccountLayout;
      LinearLayoutCompat secondAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondAccountLayout == null) {
        break missingId;
      }

      id = ViewIds2.secondAccountView;
      AccountOverviewView secondAccountView = ViewBindings.findChildViewById(rootView, id);
      if (secondAccountView == null) {
        break missingId;
      }

      id = ViewIds2.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The include's view is only checked for presence here. Binding its children is left to
      // AppBarBinding2.bind, which runs after every earlier lookup has succeeded.
      AppBarBinding2 binding_includedLayout = AppBarBinding2.bind(includedLayout);

      // The root is cast only here, after all children were found, so a missing child is reported
      // before a root of the wrong type would be.
      return new AccountOverviewBinding2((ConstraintLayout) rootView, firstContainer,
          secondContainer, labelText, detailsLayout, detailsButton, firstAccountCard,
          firstAccountLayout, firstAccountView, payButton, transferButton, buttonsLayout,
          accountLoadingOverlay, thirdContainer, secondAccountCard, secondAccountLayout,
          secondAccountView, binding_includedLayout);
    }
    // id still holds the constant of the lookup that failed. For example, if firstContainer and
    // secondContainer are found but labelText is not, id equals ViewIds2.labelText here, and
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
