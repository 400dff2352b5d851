package app.payment2;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import java.util.List;

/**
 * Operations the payment flow performs on its screen; every method returns void.
 */
public interface PaymentScreen {
    void clearFields();

    void close();

    void dismiss();

    void hideLoading();

    void navigateBack();

    void onRetry();

    void selectPaymentType(PaymentMethod type);

    void setButtonEnabled(boolean enable);

    void setEnabled(boolean enable);

    void setLoading(boolean loading);

    /**
     * Takes an int id, not message text; setTitle2 takes the same.
     */
    void setMessage(int resId);

    void setPaymentType(PaymentMethod type);

    void setProgress(int progress);

    void setTitle2(int resId);

    void setTypeSelected(PaymentMethod type);

    void setVisible(boolean visible);

    void showAccount(AccountBasicData account);

    void showAdvertisement();

    void showErrors(List<String> messages);

    void showPaymentType(PaymentMethod type);

    void showSuccess();
}
