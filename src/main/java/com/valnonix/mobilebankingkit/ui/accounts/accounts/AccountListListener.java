package com.valnonix.mobilebankingkit.ui.accounts.accounts;

import android.view.View;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import app.core.Unit;

import java.util.List;

import functions.Function2;

/**
 * Events raised from the account list, including lifecycle, paging, refresh, per-account actions
 * and back navigation.
 */
public interface AccountListListener {

    void onStop();

    void onResume();

    void onLoadMore();

    void onRefreshSwipe();

    /**
     * The handler receives the tapped account together with the view that was tapped.
     */
    void setItemClickListener(Function2<? super AccountBasicData, ? super View, Unit> callback);

    void onAddAccount();

    void onTransferClicked(AccountBasicData transferAccount);

    void onFavouriteClicked(AccountBasicData favouriteAccount);

    void onEditAccount(AccountBasicData editAccount);

    void onStatementClicked(AccountBasicData statementAccount);

    void onAccountClicked(AccountBasicData accountClicked);

    void onDeleteAccount(AccountBasicData deleteAccount);

    void setAccounts(List<? extends AccountsAdapter.ListItem> accounts);

    void onAccountMenuClicked(AccountBasicData accountBasicData, View anchor);

    void onBackPressed();

    void onRetry();
}
