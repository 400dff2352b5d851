package com.valnonix.mobilebankingkit.ui.payment.payee;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.payee.generic.Payee;
import com.valnonix.mobilebankingkit.model.payment.Payment;

import app.core.I_2;

import java.util.List;

/**
 * Each action method takes the callback to run for that choice. Payment results each have their
 * own method taking the Payment.
 */
public interface PaymentPayeeView extends BaseView {
    public abstract void hideProgress();

    public abstract void setLoadingOverlayVisible(boolean visible);

    public abstract void showCancelAction(xe.a_2<I_2> onCancel);

    public abstract void showChoiceActions(xe.a_2<I_2> onPositive, xe.a_2<I_2> onNegative);

    public abstract void showConfirmation(xe.a_2<I_2> onConfirm);

    public abstract void showDeleteConfirmation(xe.a_2<I_2> onDelete);

    public abstract void showDialogActions(xe.a_2<I_2> onPositive, xe.a_2<I_2> onNegative);

    public abstract void showEmptyState();

    public abstract void showLoadError(Throwable error);

    public abstract void showPayee(Payee payee);

    public abstract void showPayeeUpdated(String message, Payee payee);

    public abstract void showPayees(List<? extends PayeeItems.Item> items);

    public abstract void showPaymentCancelled(Payment payment);

    public abstract void showPaymentDetails(Payment payment);

    public abstract void showPaymentError(Payment payment);

    public abstract void showPaymentPending(Payment payment);

    public abstract void showPaymentSuccess(Payment payment);

    public abstract void showProgress();

    public abstract void showRetryAction(xe.a_2<I_2> onRetry);

    /**
     * Identifiers are read from the view rather than passed into each method.
     */
    public abstract String getPayeeId();

    public abstract String getPaymentId();

}
