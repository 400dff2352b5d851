package com.valnonix.mobilebankingkit.ui.accounts.accounts;

import java.util.List;

/**
 * Display contract for the account list: list rows, loading, errors, the PayID prompt and the
 * tap-and-hold hint. ActiveAccountsListView implements it for app.accounts.AccountsPresenter.
 */
public interface AccountsScreenView {

    void showAccounts(List<AccountsAdapter.ListItem> accounts);

    void showLoading(boolean visible);

    void showError(Throwable throwable);

    void stopRefreshing();

    void setPayIdVisible(boolean visible);

    void setTapAndHoldVisible(boolean visible);

    void scheduleTapHintHide();

    void startPayIdCheck();

    void startPayIdOnboarding();

    void refreshAccounts();
}
