/*
 * Declares the payment screen the presenter drives, extending BaseView. It covers loading, review
 * and confirmation screens, payee display and errors, and amount, reference and description input
 * with error reporting. It also covers recurrence queries, submit and save controls, and one
 * display method for each payment outcome.
 */
package app.payment.transfer;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.payee.generic.Payee;
import com.valnonix.mobilebankingkit.model.payment.Payment;

public interface PaymentView extends BaseView {

    void showLoading();
    void showReviewScreen();
    void showConfirmation();
    void showEmptyState();
    void showPaymentPending(Payment payment);
    void showPaymentWarning(Payment payment);
    void showPaymentRejected(Payment payment);

    void showPayeeList();
    void showPayee(Payee payee);
    void showPayeeError();
    void hidePayeeError();

    void showPaymentDetails(Payment payment);
    void showPaymentReview(Payment payment);

    /**
     * The return type is a boxed Double, so it can be null and callers must check before unboxing.
     */
    Double getAmount();
    void showAmountError();
    void setAmountValid(boolean valid);

    void setReference(String reference);
    void showReferenceError(String message);

    void setDescription(String description);
    void showDescriptionError(String message);

    void setRecurring(boolean recurring);
    /**
     * Recurrence is exposed as two separate queries, whether the payment is recurring and whether
     * a recurrence type is selected, and a caller can test them independently.
     */
    boolean isRecurring();
    boolean isRecurrenceTypeSelected();

    void showSubmitting();
    void hideSubmitting();

    void setSubmitEnabled(boolean enabled);

    /**
     * All of these outcome methods take the Payment concerned except showPaymentSent, which takes
     * none.
     */
    void showPaymentEdit(Payment payment);
    void showPaymentSent();
    void showPaymentSuccess(Payment payment);
    void showPaymentFailed(Payment payment);
    void showPaymentSaved(Payment payment);
    void showPaymentCancelled(Payment payment);
    void showPaymentScheduled(Payment payment);

    boolean isAmountValid();
    void closeScreen();
    void hideSuccessBanner();
    void showSuccessBanner();
    void clearForm();

    void setSaveEnabled(boolean enabled);

    void hideAmountError();

    /**
     * These are separate methods from setReference and setDescription above, and every
     * implementation must provide both pairs.
     */
    void setReferenceText(String text);

    void setDescriptionText(String text);

    /**
     * True once a payee has been picked for the payment.
     */
    boolean getHasPayee();
}
