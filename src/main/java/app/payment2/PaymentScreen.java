/*
 * Contract for a payment screen. It covers loading, enabling and navigation calls, header images,
 * choosing a payment type and extra options by PaymentMethod, and showing an account, a list of
 * error messages or success.
 */
package app.payment2;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import java.util.List;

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
     * The three header images take drawable ids.
     */
    void setCenterImage(int drawableRes);

    void setPaymentType(PaymentMethod type);

    void setEndImage(int drawableRes);

    void setStartImage(int drawableRes);

    /**
     * Takes a PaymentMethod just as setFourthOption does; nothing here stops both from receiving
     * the same constant.
     */
    void setThirdOption(PaymentMethod type);

    void showLoading(boolean visible);

    void showAccount(AccountBasicData account);

    void showAdvertisement();

    void showErrors(List<String> messages);

    void setFourthOption(PaymentMethod type);

    void showSuccess();
}
