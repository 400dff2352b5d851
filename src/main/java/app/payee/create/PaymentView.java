package app.payee.create;

import com.valnonix.mobilebankingkit.model.payment.Payment;

/**
 * The form that adds an account (BSB) payee before paying it, as {@link AccountPayeePresenter}
 * drives it. Each check of the form has its own message call.
 */
public interface PaymentView {

    /** The BSB. */
    String getReference();

    String getAccountNumber();

    /** The account name. */
    String getAmount();

    String getDescription();

    /** Whether the payee is to be saved. */
    boolean isValid();

    void setAccountNumber(String accountNumber);

    void setAmount(String amount);

    /** Puts a BSB into the form. */
    void setFailedPayeeBsb(String bsb);

    void setToggleChecked(boolean checked);

    void setEnabled(boolean enabled);

    void setSubmitEnabled(boolean enabled);

    void showEmptyState();

    void showProgress();

    void hideProgress();

    void showSuccess();

    void showFailure();

    void clearFields();

    void onRetry();

    void showMessage(String message);

    void dismiss();

    void hideMessage();

    void navigateBack();

    void refresh();

    /** The payee is already saved: asks before going on. */
    void showConfirmDialog();

    void showConfirmation(Payment payment);

    void showPayment(Payment payment);
}
