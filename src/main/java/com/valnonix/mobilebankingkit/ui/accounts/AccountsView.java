/*
 * Display contract for the accounts screen, which its presenter drives: list and loading state,
 * titles, tabs, pay options, balances, alerts and several ways of opening an account. Most methods
 * take the AccountBasicData to act on. The nested AccountsViewKt holds a static helper that
 * applies the default for hidePayOptions before delegating to the view.
 */
package com.valnonix.mobilebankingkit.ui.accounts;

import app.accounts.AccountCategory;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import kotlin.Unit;

import app.insurance.policy.InsurancePolicy;

import java.util.List;

import kotlin.jvm.functions.Function0;

public interface AccountsView {

    void clearAccounts();

    void showAccountOptions(AccountBasicData account);

    void showAccountInfo(AccountBasicData account);

    void showAccountSettings(AccountBasicData account);

    void showAccountList();

    void hideAccountList();

    void showLoading();

    void hideLoading();

    void showSwitchAccount();

    void hideSwitchAccount();

    void showTitle(String title);

    void showEmptyState();

    void showProducts(List<? extends AccountCategory> result);

    void setRefreshing(boolean isRefreshing);

    void showBanner();

    void showPayButton(boolean bankAccount);

    void showRetry();

    void showLinkedAccount(AccountBasicData account);

    void showBalance(AccountBasicData balance);

    void showTransactions(AccountBasicData account);

    void showTransfer(AccountBasicData account);

    void showPayOptions(AccountBasicData account);

    /**
     * Callers that want the default value for fromButton go through
     * AccountsViewKt.hidePayOptionsDefault with bit 0 of the mask set.
     */
    void hidePayOptions(boolean fromButton);

    void selectTab(int index);

    /**
     * The callback is a Kotlin Function0 returning Unit, so a Java lambda passed here has to
     * return Unit.INSTANCE.
     */
    void onAccountsLoaded(Function0<Unit> callback);

    void showNoNetwork();

    void showAccountDetails(AccountBasicData account);

    void showAccountMenu(AccountBasicData account);

    void setFavourite(boolean favourite);

    void setSwipeEnabled(boolean enable);

    void setPayEnabled(boolean isEnable);

    void setLoading(boolean isSilent);

    void showMessage(String error);

    void showCloseConfirm(AccountBasicData account);

    void showStatement(AccountBasicData account);

    void showDateFilter(InsurancePolicy insurance);

    void selectAccount(AccountBasicData account);

    void openAccount(AccountBasicData account);

    void openAccountById(String accountId);

    void openAccountNew(AccountBasicData account);

    void openAccountClassic(AccountBasicData account);

    void openOnlyAccount(AccountBasicData account);

    void openOnlyAccountById(String accountId);

    void onMultipleAccounts();

    void notifyMultipleAccounts(boolean multipleAccounts);

    void showAlerts(AccountBasicData account);

    void showAlertsRegistration();

    /**
     * Holds static helpers only; a nested class in an interface is implicitly public and static,
     * so it is called without any view instance.
     */
    final class AccountsViewKt {
        /**
         * Fills in the default for hidePayOptions, then delegates. When bit 0 of mask is set, fromButton
         * is replaced by true. Any non-null o is rejected with UnsupportedOperationException.
         */
        public static void hidePayOptionsDefault(AccountsView view, boolean fromButton, int mask, Object o) {
            // This check runs before the mask is read, so a non-null o throws even when mask is 0.
            if (o != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hidePayOptions");
            // Only bit 0 is read: mask = 1 or 3 forces true, while mask = 0 or 2 passes fromButton through
            // unchanged.
            if ((mask & 1) != 0)
                fromButton = true;

            // The resolved value goes to the view's own implementation, so any behaviour tied to
            // fromButton lives there.
            view.hidePayOptions(fromButton);
        }
    }
}
