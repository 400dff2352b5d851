/*
 * Declares the payment review screen's actions: lifecycle calls, validity and title queries, step
 * navigation with a review item and its index, enabling payment, confirmation, submit and cancel,
 * and binding the Payment under review.
 */
package app.paymentreview;

import com.valnonix.mobilebankingkit.model.payment.Payment;

public interface PaymentActions {
    boolean isPaymentValid();

    void onCreate();

    void onDestroy();

    void onPaymentCancelled();

    void onPaymentStarted();

    void onStepChanged(PaymentReviewItem paymentReviewItem, int index);

    void selectPaymentStep(PaymentReviewItem paymentReviewItem);

    void setPaymentEnabled(boolean enabled);

    void showConfirmDialog();

    void onSubmitPressed();

    void bindPayment(Payment payment);

    String getPaymentTitle();
}
