package com.valnonix.mobilebankingkit.ui.accounts.interestandtax;

import income.IncomeType;

import java.util.List;

/**
 * Display contract for interest and tax rows; the view also supplies the formatting for rates and
 * amounts.
 */
public interface InterestAndTaxView {

    void showTaxMessage(String message);

    void showInterestItems(List<? extends InterestAndTaxAdapter.ListItem> items);

    void setProgressVisible(boolean isVisible);

    void showEmptyView();

    void onRetryClicked();

    void onNoData();

    /**
     * Returns display text built from a rate and its date.
     */
    String formatRate(String rate, String date);

    String formatAmount(IncomeType header);
}
