/*
 * Declares the account picker screen's outputs: toggling the loader and the no-accounts message,
 * listing accounts as payment items, and showing one account's details.
 */
package accountselect;

import app.payment.accountlist.PaymentAccountItem;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import java.util.List;

public interface AccountsView {

    void setLoadingVisible(boolean visible);

    void setNoAccountsMessageVisible(boolean visible);

    void showAccounts(List<PaymentAccountItem> accounts);

    void showAccountDetails(AccountBasicData account);
}
