/*
 * Holds typed references to the views of an account card layout so callers can reach them without
 * repeated lookups. inflate builds the layout from a resource and hands the new tree to bind. bind
 * casts the root to CardView, finds each required child by ID, and either returns a binding or
 * throws a NullPointerException naming the first ID not found. The root is exposed both through
 * getRoot and through the public card field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Binding for a card representing an account.
 */
public final class AccountCardBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * Same object as root, because bind passes the one cast root view for both.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final AccountOverviewView overview;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView icon;

  private AccountCardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull AccountOverviewView overview, @NonNull Group detailsGroup,
      @NonNull TextView title, @NonNull TextView balance, @NonNull ImageView icon) {
    this.root = rootView;
    this.card = card;
    this.overview = overview;
    this.detailsGroup = detailsGroup;
    this.title = title;
    this.balance = balance;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AccountCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout parameters
    // while leaving attachment to the explicit addView below, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.accountCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException even if children are also missing.
      CardView card = (CardView) rootView;

      id = ViewIds2.accountOverview;
      AccountOverviewView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = ViewIds2.accountDetailsGroup;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = ViewIds2.accountTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.accountBalance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = ViewIds2.accountIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new AccountCardBinding((CardView) rootView, card, overview, detailsGroup, title,
          balance, icon);
    }
    // id still holds the last ID tried, so the message names the view that broke the chain, in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
