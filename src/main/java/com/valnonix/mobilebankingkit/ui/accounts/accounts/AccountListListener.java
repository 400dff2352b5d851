package com.valnonix.mobilebankingkit.ui.accounts.accounts;

import android.view.View;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import java.util.List;

/**
 * Events raised from the account list (app.accounts.AccountsPresenter handles them): lifecycle,
 * refresh, reordering, the PayID prompt and the per-account actions.
 */
public interface AccountListListener {

    void onStart();

    void onStop();

    void onResume();

    void loadAccounts();

    void onRefresh();

    void onRetry();

    void onPayIdClicked();

    void onAccountSelected(AccountBasicData account);

    void onAccountClicked(AccountBasicData account);

    void onAccountOpened(AccountBasicData account);

    /**
     * The handler receives the account whose pay button was tapped together with that button.
     */
    void onPayClicked(AccountBasicData account, View view);

    void onDetailsClicked(AccountBasicData account);

    void onTransferClicked(AccountBasicData account);

    void onRegistrationCheck(AccountBasicData account);

    void onOrderChanged(List<AccountsAdapter.ListItem> accounts);
}
