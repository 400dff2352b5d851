/*
 * Binds a FrameLayout-rooted payment creation screen whose children are custom views for the
 * account list, amount, description, end-to-end id, scheduling and transfer-account selection,
 * plus a details container and an included toolbar. The inflate overloads build the tree from a
 * layout resource and pass the root to bind. bind resolves each child by id in declaration order,
 * wraps the toolbar include in a nested binding, and passes all of them to the private
 * constructor. If any lookup comes back empty, bind throws with that id's resource name instead of
 * returning a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.payment.create.account.PaymentAccountListView;
import com.valnonix.mobilebankingkit.ui.payment.create.amount.PaymentAmountView;
import com.valnonix.mobilebankingkit.ui.payment.create.description.PaymentDescriptionView;
import ui.payment.endtoend.PaymentEndToEndIdView;
import com.valnonix.mobilebankingkit.ui.payment.create.schedule.PaymentScheduleBottomSheet;
import com.valnonix.mobilebankingkit.ui.payment.create.transferaccountbottomsheet.TransferAccountBottomSheetView;
import com.valnonix.mobilebankingkit.ui.payment.create.transferaccounts.TransferAccountsView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentCreateBinding2 implements ViewBinding {
  /**
   * This is the object bind received, cast to FrameLayout only after every lookup has succeeded,
   * so a root of another type fails late with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PaymentAccountListView paymentAccountListView;

  @NonNull
  public final PaymentAmountView paymentAmountView;

  @NonNull
  public final LinearLayout paymentDetails;

  @NonNull
  public final PaymentDescriptionView paymentDescriptionView;

  @NonNull
  public final PaymentEndToEndIdView paymentEndToEndIdView;

  /**
   * Both bottom-sheet types are found by id like any other child, so they must be declared in this
   * layout; a view's visibility does not affect the lookup.
   */
  @NonNull
  public final PaymentScheduleBottomSheet paymentScheduleBottomSheet;

  @NonNull
  public final TransferAccountBottomSheetView transferAccountBottomSheetView;

  @NonNull
  public final TransferAccountsView transferAccountsView;

  @NonNull
  public final AppBarBinding2 toolbarInclude;

  private PaymentCreateBinding2(@NonNull FrameLayout rootView,
      @NonNull PaymentAccountListView paymentAccountListView,
      @NonNull PaymentAmountView paymentAmountView, @NonNull LinearLayout paymentDetails,
      @NonNull PaymentDescriptionView paymentDescriptionView,
      @NonNull PaymentEndToEndIdView paymentEndToEndIdView,
      @NonNull PaymentScheduleBottomSheet paymentScheduleBottomSheet,
      @NonNull TransferAccountBottomSheetView transferAccountBottomSheetView,
      @NonNull TransferAccountsView transferAccountsView,
      @NonNull AppBarBinding2 toolbarInclude) {
    this.rootView = rootView;
    this.paymentAccountListView = paymentAccountListView;
    this.paymentAmountView = paymentAmountView;
    this.paymentDetails = paymentDetails;
    this.paymentDescriptionView = paymentDescriptionView;
    this.paymentEndToEndIdView = paymentEndToEndIdView;
    this.paymentScheduleBottomSheet = paymentScheduleBottomSheet;
    this.transferAccountBottomSheetView = transferAccountBottomSheetView;
    this.transferAccountsView = transferAccountsView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCreateBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCreateBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind casts to FrameLayout;
    // with true, inflate would return the parent.
    View root = inflater.inflate(ResourceIdsPrimary.paymentCreate, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each custom view is assigned straight from the generic lookup, so a view under the right id
   * but of another class fails with ClassCastException at that assignment rather than with the
   * missing-view message.
   */
  @NonNull
  public static PaymentCreateBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first one missing is reported.
    int id;
    missingId: {
      // Lookup order decides which absence is reported. For example, if both paymentAmountView and
      // transferAccountsView are missing, the message names paymentAmountView.
      id = ViewIds2.paymentAccountListView;
      PaymentAccountListView paymentAccountListView = ViewBindings.findChildViewById(rootView, id);
      if (paymentAccountListView == null) {
        break missingId;
      }

      id = ViewIds2.paymentAmountView;
      PaymentAmountView paymentAmountView = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountView == null) {
        break missingId;
      }

      id = ViewIds2.paymentDetails;
      LinearLayout paymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = ViewIds2.paymentDescriptionView;
      PaymentDescriptionView paymentDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescriptionView == null) {
        break missingId;
      }

      id = ViewIds2.paymentEndToEndIdView;
      PaymentEndToEndIdView paymentEndToEndIdView = ViewBindings.findChildViewById(rootView, id);
      if (paymentEndToEndIdView == null) {
        break missingId;
      }

      id = ViewIds2.paymentScheduleBottomSheet;
      PaymentScheduleBottomSheet paymentScheduleBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (paymentScheduleBottomSheet == null) {
        break missingId;
      }

      id = ViewIds2.transferAccountBottomSheetView;
      TransferAccountBottomSheetView transferAccountBottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (transferAccountBottomSheetView == null) {
        break missingId;
      }

      id = ViewIds2.transferAccountsView;
      TransferAccountsView transferAccountsView = ViewBindings.findChildViewById(rootView, id);
      if (transferAccountsView == null) {
        break missingId;
      }

      id = ViewIds2.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar include is resolved last, so its nested bind only runs once all eight other
      // children exist.
      AppBarBinding2 binding_toolbarInclude = AppBarBinding2.bind(toolbarInclude);

      // The argument order matches the constructor's parameters; the included toolbar's nested
      // binding is stored in place of the raw view.
      return new PaymentCreateBinding2((FrameLayout) rootView, paymentAccountListView,
          paymentAmountView, paymentDetails, paymentDescriptionView, paymentEndToEndIdView,
          paymentScheduleBottomSheet, transferAccountBottomSheetView, transferAccountsView,
          binding_toolbarInclude);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
