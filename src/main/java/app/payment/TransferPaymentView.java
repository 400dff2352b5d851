/*
 * View contract for a transfer screen. Its operations cover the form (editor, summary, clearing,
 * validation errors), progress and warnings, the start and confirmation of a transfer, and
 * lifecycle events. Two getters hand back Kotlin function values that accept a Payment, one for
 * general payment updates and one for amount changes tied to fraud and scam warnings.
 */
package app.payment;

import com.valnonix.mobilebankingkit.model.payment.Payment;

import analytics.EventSink;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

import account.AccountType;

import kotlin.jvm.functions.Function1;

public interface TransferPaymentView {

    Function1<Payment, Unit> getUpdatePaymentListener();

    void confirmPayment(EventSink eventSink, Payment payment);

    void showSummary();

    void clearForm();

    void showValidationError();

    /**
     * Receives the coroutine context in which the transfer runs, along with the event sink, the
     * payment and the account type.
     */
    void startTransfer(CoroutineContext coroutineContext, EventSink eventSink, Payment payment, AccountType accountType);

    void onFinish();

    void onRefresh();

    void setDescriptionTitleForTransferFund(String description);

    void updatePayment(EventSink eventSink, Payment payment);

    void showWarning(EventSink eventSink, Payment payment);

    void hideProgressBar();

    void showProgressBar();

    Function1<Payment, Unit> getUpdateAmountListenerForFraudAndScamWarning();

    void showEditor();

    void hideEditor();

    void onClose();

    void onReset();
    void onStart();
    void onStop();

}
