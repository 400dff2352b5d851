/*
 * Binds a relative-layout card that holds an account overview view, a balance text and a card
 * view, so callers get typed fields instead of repeating id lookups. Callers either inflate the
 * layout, which then binds it, or bind a view they already have. Both paths end in bind, which
 * finds all three children before the object is built, so a constructed binding never holds a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountOverviewBinding4 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final CardView card;

  @NonNull
  public final AccountOverviewView overview;

  private AccountOverviewBinding4(@NonNull RelativeLayout rootView,
      @NonNull AccountOverviewView overview, @NonNull TextView balance, @NonNull CardView card) {
    this.rootView = rootView;
    this.overview = overview;
    this.balance = balance;
    this.card = card;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverviewBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // without adding the view. The view is added below only when asked, and then parent must not
    // be null.
    View root = inflater.inflate(app.resources.R.layout.account_overview_binding4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverviewBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds2.accountOverview;
      AccountOverviewView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = ViewIds2.accountOverviewBalance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = ViewIds2.accountOverviewCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here, after all three children were found.
      return new AccountOverviewBinding4((RelativeLayout) rootView, overview, balance, card);
    }
    // If balance is absent, id still holds the balance id at the break, so the message names that
    // resource. getResourceName throws instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
