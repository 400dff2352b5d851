package com.valnonix.mobilebankingkit.ui.accounts.accounts;

import java.util.List;

/**
 * Display contract for the account list: list rows, footer, loading, error and empty states.
 */
public interface AccountsScreenView {

    void showAccountList(List<? extends AccountsAdapter.ListItem> accounts);

    void setErrorVisible(boolean isVisible);

    void showFooter();

    void hideFooter();

    void setLoadingVisible(boolean isVisible);

    void showError(Throwable throwable);

    void showEmptyAccounts();

    void hideEmptyAccounts();

    void hideError();

    void setSwipeEnabled(boolean isEnabled);
}
