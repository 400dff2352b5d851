package app.payid.setup;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails;

import java.util.List;

/**
 * View for the PayID setup form that PayIdSetupPresenter drives; PayIdCreationActivity implements it.
 */
public interface PayIdCreationView extends BaseView {
    String getShortName();

    String getPayIdInput();

    AccountBasicData getSelectedAccount();

    void showAccountError(String error);

    void showAccountSummaryError(String alias, String accountDescription, String accountNumber);

    void showInputError(String error);

    void showNameError(String error);

    void hideProgress();

    void showProgress();

    void showShortNameOptions(List<String> shortnames);

    void setSubmitEnabled(boolean enabled);

    void openSmsVerification(PayIdCreationDetails creationDetails);

    void enableSubmit();

    void disableSubmit();

    void showShortNameBlock();

    void openDispute(PayIdCreationDetails creationDetails);

    void openTermsInfo();

    void setAccountList(List<AccountBasicData> accounts);
}
