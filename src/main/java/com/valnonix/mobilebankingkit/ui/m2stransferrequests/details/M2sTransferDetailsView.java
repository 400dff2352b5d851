/*
 * Screen contract for one transfer request's details: it covers loading overlay and swipe-refresh
 * state, a list of detail items or no-data and retry prompts, the amount and whether it is due,
 * submit and button enabling, confirmation and messages, and success, pending or cancelled
 * outcomes.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details;

import app.startup.BaseView;

import java.util.List;

public interface M2sTransferDetailsView extends BaseView {
    void setLoadingOverlayVisible(boolean visible);

    void setSwipeRefreshing(boolean refreshing);

    void showItems(List<? extends RequestDetailsAdapter.ListItem> items);

    void showNoData();

    void showRetryPrompt();

    void setSubmitEnabled(boolean enabled);

    void showConfirmation();

    void dismissDialog();

    void close();

    void showMessage(String message);

    void showRetry();

    void hideProgress();

    void showAmount(Boolean isAmountDue, Double amount);

    void setButtonEnabled(boolean isButtonEnable);

    void showSuccess();

    void showPending();

    void showCancelled();

    void setActionLabel(String label);

    void showDetailsLoaded();
}
