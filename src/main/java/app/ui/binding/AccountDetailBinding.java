/*
 * Holds typed references to the views of the account detail layout so callers can reach them
 * without repeated lookups. Either inflate path builds the layout and hands its root to bind. bind
 * finds each required child by id, wraps the included app bar view in AppBarBinding2, and builds
 * the instance only when every lookup succeeds. The first missing view stops binding with a
 * NullPointerException that names its resource. All references are set once in the private
 * constructor and never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.account.v1.BottomSheetView;

public final class AccountDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot so the ViewBinding contract
   * yields the ConstraintLayout type.
   */
  private final ConstraintLayout root;

  public final ScrollView scrollView;

  public final Button button;

  public final CardView card;

  public final BottomSheetView bottomSheet;

  public final AccountOverviewView accountOverview;

  public final LinearLayoutCompat section;

  public final TextView label;

  public final LinearLayoutCompat actions;

  public final LoadingOverlayView loadingOverlay;

  public final ImageButton closeButton;

  public final LinearLayoutCompat summary;

  public final CardView secondaryCard;

  public final AccountOverviewView secondaryOverview;

  /**
   * A nested binding built from the view found under ViewIds2.app_bar, rather than a plain view
   * reference.
   */
  public final AppBarBinding2 header;

  private AccountDetailBinding(ConstraintLayout root, ScrollView scrollView, Button button,
      CardView card, BottomSheetView bottomSheet, AccountOverviewView accountOverview,
      LinearLayoutCompat section, TextView label, LinearLayoutCompat actions,
      LoadingOverlayView loadingOverlay, ImageButton closeButton, LinearLayoutCompat summary,
      CardView secondaryCard, AccountOverviewView secondaryOverview, AppBarBinding2 header) {
    this.root = root;
    this.scrollView = scrollView;
    this.button = button;
    this.card = card;
    this.bottomSheet = bottomSheet;
    this.accountOverview = accountOverview;
    this.section = section;
    this.label = label;
    this.actions = actions;
    this.loadingOverlay = loadingOverlay;
    this.closeButton = closeButton;
    this.summary = summary;
    this.secondaryCard = secondaryCard;
    this.secondaryOverview = secondaryOverview;
    this.header = header;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static AccountDetailBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no parent to generate layout params from, so the root's
    // layout_ attributes are not applied; false keeps addView from ever being called on the null
    // parent.
    return inflate(inflater, null, false);
  }

  public static AccountDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so the inflater uses parent only to build layout params; the
    // explicit addView below does the attaching, which keeps the returned view as the layout root
    // instead of the parent.
    View root = inflater.inflate(ResourceIdsPrimary.account_detail, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id always holds the id being searched for. A null result
   * breaks out of the labelled block and skips the constructor call, so the code after the block
   * sees the id of the first missing view. For example, if the scroll view is found but the
   * account button is not, id equals ViewIds2.account_button when the exception is built. rootView
   * must be a ConstraintLayout or the final cast throws ClassCastException.
   */
  public static AccountDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.account_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds2.account_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds2.bottom_sheet;
      BottomSheetView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = ViewIds2.account_overview;
      AccountOverviewView accountOverview = ViewBindings.findChildViewById(rootView, id);
      if (accountOverview == null) {
        break missingId;
      }

      id = ViewIds2.account_section;
      LinearLayoutCompat section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = ViewIds2.account_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.account_actions;
      LinearLayoutCompat actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The close button is found under the shared icon_button id, the same id FormBinding4 uses
      // for its clear button.
      id = ViewIds2.icon_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds2.account_summary;
      LinearLayoutCompat summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = ViewIds2.secondary_card;
      CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = ViewIds2.secondary_overview;
      AccountOverviewView secondaryOverview = ViewBindings.findChildViewById(rootView, id);
      if (secondaryOverview == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Only the app bar's root view is checked here; the views inside it are left to
      // AppBarBinding2.bind.
      AppBarBinding2 header = AppBarBinding2.bind(headerView);

      // The root view itself is cast rather than looked up, because it is the layout's top-level
      // view and not one of its children.
      return new AccountDetailBinding((ConstraintLayout) rootView, scrollView, button, card, bottomSheet, accountOverview, section, label, actions, loadingOverlay, closeButton, summary, secondaryCard, secondaryOverview, header);
    }
    // Reached only through a break, so id names the first lookup that returned null;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
