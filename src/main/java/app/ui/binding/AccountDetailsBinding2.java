/*
 * Gives typed references to the children of the accountDetails2 layout so callers avoid repeated
 * lookups. inflate builds the layout and hands its root to bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up each child in a fixed order and stops at the first absent
 * one with an exception naming its id. Otherwise it builds a holder whose final fields all point
 * into the one view tree that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.valnonix.mobilebankingkit.ui.customview.AccountCardView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the accountDetails2 layout. It has eight required children plus the header, which is
 * bound separately through AppBarBinding2.
 */
public final class AccountDetailsBinding2 implements ViewBinding {
  /**
   * The layout's top view; bind casts the passed root to LinearLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountCardView accountCard;

  @NonNull
  public final ComposeView composeServices;

  @NonNull
  public final LinearLayout llBalanceSection;

  @NonNull
  public final TextView tvBalanceTitle;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final LinearLayout llAccountDetails;

  @NonNull
  public final TextView tvAccountDetailsTitle;

  @NonNull
  public final TextView tvAccountDetails;

  /**
   * Nested binding built by AppBarBinding2.bind from the child with the header id; the header's
   * own children are reached through this object, not through fields here.
   */
  @NonNull
  public final AppBarBinding2 keypad;

  /**
   * Private so that instances come only from bind, which has already found every child before
   * calling it.
   */
  private AccountDetailsBinding2(@NonNull LinearLayout rootView,
      @NonNull AccountCardView accountCard, @NonNull ComposeView composeServices,
      @NonNull LinearLayout llBalanceSection, @NonNull TextView tvBalanceTitle,
      @NonNull TextView tvBalance, @NonNull LinearLayout llAccountDetails,
      @NonNull TextView tvAccountDetailsTitle, @NonNull TextView tvAccountDetails,
      @NonNull AppBarBinding2 keypad) {
    this.rootView = rootView;
    this.accountCard = accountCard;
    this.composeServices = composeServices;
    this.llBalanceSection = llBalanceSection;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvBalance = tvBalance;
    this.llAccountDetails = llAccountDetails;
    this.tvAccountDetailsTitle = tvAccountDetailsTitle;
    this.tvAccountDetails = tvAccountDetails;
    this.keypad = keypad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static AccountDetailsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing a non-null parent still lets it create
    // layout params for that parent, and attaching is left to the addView below.
    View root = inflater.inflate(ResourceIdsPrimary.accountDetails2, parent, false);
    // attachToParent true needs a non-null parent; the root is added to it before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsBinding2 bind(@NonNull View rootView) {
    // Holds the id of the child being looked up, so after a break it names the view that was
    // missing.
    int id;
    // Any lookup that returns null breaks out of this labeled block to the throw below; the block
    // returns only when every child is found. Order decides what is reported: if balanceTitle and
    // header are both absent, balanceTitle is named because it is checked first.
    missingId: {
      id = ViewIds2.accountCard;
      // findChildViewById returns null when no view under rootView has the id; a view of another
      // type fails at this typed assignment with a ClassCastException.
      AccountCardView accountCard = ViewBindings.findChildViewById(rootView, id);
      if (accountCard == null) {
        break missingId;
      }

      id = ViewIds2.composeServices;
      ComposeView composeServices = ViewBindings.findChildViewById(rootView, id);
      if (composeServices == null) {
        break missingId;
      }

      id = ViewIds2.balanceSection;
      LinearLayout llBalanceSection = ViewBindings.findChildViewById(rootView, id);
      if (llBalanceSection == null) {
        break missingId;
      }

      id = ViewIds2.balanceTitle;
      TextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = ViewIds2.balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = ViewIds2.accountDetailsSection;
      LinearLayout llAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (llAccountDetails == null) {
        break missingId;
      }

      id = ViewIds2.accountDetailsTitle;
      TextView tvAccountDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDetailsTitle == null) {
        break missingId;
      }

      id = ViewIds2.accountDetails;
      TextView tvAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDetails == null) {
        break missingId;
      }

      id = ViewIds2.header;
      View keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }
      // AppBarBinding2.bind runs only after the header view itself has been found.
      AppBarBinding2 binding_keypad = AppBarBinding2.bind(keypad);

      return new AccountDetailsBinding2((LinearLayout) rootView, accountCard, composeServices,
          llBalanceSection, tvBalanceTitle, tvBalance, llAccountDetails, tvAccountDetailsTitle,
          tvAccountDetails, binding_keypad);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
