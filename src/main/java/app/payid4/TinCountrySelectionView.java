/*
 * Extends BaseView with the operations a PayId form screen offers. It can read back the nickname,
 * PayId and selected account, and can show accounts, country options, progress, errors,
 * confirmation and success. It can also go back or dismiss. Only the three getters return values;
 * every other method is a void command.
 */
package app.payid4;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.payid.PayId;

import java.util.List;

public interface TinCountrySelectionView extends BaseView {
    void showNickname(String nickname);
    void dismiss();
    void showLinkedAccount(AccountBasicData accountBasicData);
    void showError(String message);
    String getNickname();
    PayId getPayId();
    AccountBasicData getSelectedAccount();
    void showProgress();

    void selectAccount(AccountBasicData accountBasicData);

    void showOptions(List<String> countryOptions);
    void showSuccess();
    void hideProgress();
    void submit();
    void showEmpty();
    void showConfirm();
    void showTitle(String pageTitle);
    void showAccounts(List<AccountBasicData> accounts);
    void goBack();
    void clearForm();
}
