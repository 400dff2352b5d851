/*
 * Declares the presenter half of a payment flow. Accounts are loaded and validated by AccountType,
 * while payees, payment history and permission checks are keyed by AccountUpdateAction. It also
 * covers choosing a payee, setting the amount, reference and description, and submitting a
 * Payment, with start and stop as lifecycle hooks.
 */
package app.payment.transfer;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.payee.generic.Payee;
import com.valnonix.mobilebankingkit.model.payment.Payment;

import account.AccountType;
import account.AccountUpdateAction;

public interface PaymentPresenter {
    void loadAccounts(AccountType type);
    void retry();

    void selectAccount(AccountBasicData account,
                       AccountUpdateAction type,
                       boolean hasTransactionsUpdated);

    void validateAccount(AccountBasicData account, AccountType type);

    void loadPayees(AccountUpdateAction type);
    void requestPayeeList(boolean onlyActive, AccountUpdateAction type);

    void loadPaymentHistory(AccountUpdateAction type);
    /**
     * These boolean checks take an AccountUpdateAction, so an implementation can answer
     * differently per action.
     */
    boolean isPaymentAllowed(AccountUpdateAction type);

    void selectPayee(Payee payee);
    boolean canSelectPayee(AccountUpdateAction type);

    void submitPayment(Payment payment);
    boolean hasPendingPayment();

    void setDescription(String description);
    void clearSelection();
    void setAmount(double amount);
    void setReference(String reference);

    void start();
    void stop();
}
