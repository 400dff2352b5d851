/*
 * Display contract for the interest and tax summary: period, rows, loading and error dialog,
 * refresh and share, plus view-side formatting of date ranges and income type labels.
 */
package com.valnonix.mobilebankingkit.ui.accounts.interestandtax;

import interest.IncomeType;

import java.util.List;

public interface InterestAndTaxView {

    void showPeriod(String period);

    void showItems(List<InterestAndTaxAdapter.ListItem> items);

    void setLoadingVisible(boolean visible);

    void showErrorDialog();

    void refreshSummary();

    void shareSummary();

    String formatDateRange(String from, String to);

    String getTypeLabel(IncomeType type);
}
