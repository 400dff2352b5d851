/*
 * Declares what a payee payment screen must provide: progress and loading overlay, an empty state,
 * load errors, payee and payee-list display, and a separate display for each payment outcome
 * (details, pending, success, error, cancelled). It also offers actions that take Kotlin
 * callbacks, and getters that return the current payee id and name.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee;

import kotlin.jvm.functions.Function0;
import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.payee.generic.Payee;
import com.valnonix.mobilebankingkit.model.payment.Payment;

import kotlin.Unit;

import java.util.List;

public interface PaymentPayeeView extends BaseView {
    public abstract void hideProgress();

    public abstract void setLoadingOverlayVisible(boolean visible);

    /**
     * Function0<Unit> is a Kotlin function with no arguments, so Java callers pass a lambda that
     * returns Unit.INSTANCE. The callback runs only if the implementation calls invoke on it.
     */
    public abstract void showCancelAction(Function0<Unit> onCancel);

    public abstract void showChoiceActions(Function0<Unit> onPositive, Function0<Unit> onNegative);

    public abstract void showConfirmation(Function0<Unit> onConfirm);

    public abstract void showDeleteConfirmation(Function0<Unit> onDelete);

    public abstract void showDialogActions(Function0<Unit> onPositive, Function0<Unit> onNegative);

    public abstract void showEmptyState();

    public abstract void showLoadError(Throwable error);

    public abstract void showPayee(Payee payee);

    public abstract void showPayeeUpdated(String message, Payee payee);

    public abstract void showPayees(List<? extends PayeeListAdapter.PayeeItem> items);

    public abstract void showPaymentCancelled(Payment payment);

    public abstract void showPaymentDetails(Payment payment);

    public abstract void showPaymentError(Payment payment);

    public abstract void showPaymentPending(Payment payment);

    public abstract void showPaymentSuccess(Payment payment);

    public abstract void showProgress();

    public abstract void showRetryAction(Function0<Unit> onRetry);

    /**
     * Returns the payee id held by the implementing screen, for use by whatever drives it.
     */
    public abstract String getPayeeId();

    public abstract String getPayeeName();

}
