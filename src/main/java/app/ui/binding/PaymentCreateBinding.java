/*
 * Binds the payment creation layout to typed fields, including the account list, amount,
 * description and end-to-end id views, which bind only locates and stores. Unlike the other
 * bindings, it offers only the three-argument inflate and has no nested app bar binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.payment.create.account.PaymentAccountListView;
import com.valnonix.mobilebankingkit.ui.payment.create.amount.PaymentAmountView;
import com.valnonix.mobilebankingkit.ui.payment.create.description.PaymentDescriptionView;
import ui.payment.endtoend.PaymentEndToEndIdView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * root and container are the same ConstraintLayout, the top element of the layout.
 */
public final class PaymentCreateBinding implements ViewBinding {
  private final ConstraintLayout root;
  public final TextView title;
  public final ImageView icon;
  public final ConstraintLayout container;
  /**
   * A Guideline is found and kept like any other required view, so a layout without it fails to
   * bind.
   */
  public final Guideline guideline;
  public final PaymentAccountListView accountList;
  public final PaymentAmountView amountView;
  public final PaymentDescriptionView descriptionView;
  public final PaymentEndToEndIdView endToEndIdView;
  private PaymentCreateBinding(ConstraintLayout root, TextView title, ImageView icon,
      ConstraintLayout container, Guideline guideline, PaymentAccountListView accountList,
      PaymentAmountView amountView, PaymentDescriptionView descriptionView,
      PaymentEndToEndIdView endToEndIdView) {
    this.root = root;
    this.title = title;
    this.icon = icon;
    this.container = container;
    this.guideline = guideline;
    this.accountList = accountList;
    this.amountView = amountView;
    this.descriptionView = descriptionView;
    this.endToEndIdView = endToEndIdView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Checks seven ids in order, from the title to the end-to-end id view. The first one not found
   * is named in the exception.
   */
  public static PaymentCreateBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = ViewIds2.paymentTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.paymentIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The container is the root itself, taken without a lookup. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds2.paymentGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds2.paymentAccountList;
      PaymentAccountListView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = ViewIds2.paymentAmountView;
      PaymentAmountView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = ViewIds2.paymentDescriptionView;
      PaymentDescriptionView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // As with the other custom payment views, a view with this id but another type fails with
      // ClassCastException on this assignment rather than being reported missing.
      id = ViewIds2.paymentEndToEndIdView;
      PaymentEndToEndIdView endToEndIdView = ViewBindings.findChildViewById(rootView, id);
      if (endToEndIdView == null) {
        break missingId;
      }

      // The same cast on the same object already succeeded at the container step, so it cannot
      // fail here.
      return new PaymentCreateBinding((ConstraintLayout) rootView, title, icon, container, guideline,
          accountList, amountView, descriptionView, endToEndIdView);
    }
    // id holds the id set just before the failed lookup, never the container's, since the
    // container has no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The only inflate overload here: callers must supply parent and attachToParent. parent must be
   * non-null when attachToParent is true, because addView is called on it.
   */
  public static PaymentCreateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind expects.
    // A given parent only supplies layout parameters.
    View root = inflater.inflate(ResourceIdsPrimary.paymentCreateScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
