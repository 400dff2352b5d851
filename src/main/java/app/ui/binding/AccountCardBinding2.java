/*
 * Wraps a layout whose root view is itself an AccountCardRedesign, exposing that one view both as
 * the binding root and as the card field. inflate builds the tree from
 * ResourceIdsPrimary.account_card and hands it to bind, which only casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;

import com.valnonix.mobilebankingkit.ui.accounts.accounts.redesign.AccountCardRedesign;

import androidx.viewbinding.ViewBinding;

public final class AccountCardBinding2 implements ViewBinding {
  @NonNull
  private final AccountCardRedesign rootView;

  @NonNull
  public final AccountCardRedesign card;

  private AccountCardBinding2(@NonNull AccountCardRedesign rootView,
      @NonNull AccountCardRedesign card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public AccountCardRedesign getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.account_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCardBinding2 bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView even though the parameter
    // is annotated NonNull. A view of any other type fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AccountCardRedesign card = (AccountCardRedesign) rootView;

    return new AccountCardBinding2((AccountCardRedesign) rootView, card);
  }
}
