/*
 * Callbacks that a payment form reports to: a finished payment with its account action, a
 * cancellation, an account choice, and individual changes to the amount, the currency and the
 * description.
 */
package app.payment;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.payment.Payment;

import account.AccountUpdateAction;

public interface PaymentFormListener {

    void onPaymentReady(AccountUpdateAction action, Payment payment);

    void onCancel();

    void onAccountSelected(AccountBasicData account, AccountUpdateAction type);

    void setAmount(double amount);

    void setCurrency(String currency);

    void setDescription(String description);
}
