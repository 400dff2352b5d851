/*
 * View contract for an accounts screen: toggles loading and an empty-list message, and shows
 * either one account or a list of payment items.
 */
package accounts2;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import app.payment.accountlist.PaymentAccountItem;

import java.util.List;

public interface AccountsView {

    void setLoading(boolean loading);

    void setNoAccountsMessageVisible(boolean visible);

    void showAccount(AccountBasicData accountBasicDataComparable);

    void showAccounts(List<PaymentAccountItem> list);
}
