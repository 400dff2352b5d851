package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import common.Disposable;

import java.util.List;

/**
 * Display contract for transaction history. Month/year and amount labels are addressed by page,
 * and getCurrentPage reports the page being shown.
 */
public interface TransactionHistoryView {

    void showMonthYear(String month, int year, int page);

    void showTransactions(List<? extends TransactionHistoryAdapter.TransactionHistoryItem> items);

    void hideAccount();

    void showAccount(AccountBasicData account);

    void showFilterDialog(Disposable disposable);

    void setRefreshing(boolean refreshing);

    void showAmountLabel(String amount, int page);

    void showEmptyState();

    void setLoadingVisible(boolean isLoading);

    int getCurrentPage();

    void onRetry();

    void scrollToPosition(int pageNumber);

    void showError(Throwable throwable);

    void finish();
}
