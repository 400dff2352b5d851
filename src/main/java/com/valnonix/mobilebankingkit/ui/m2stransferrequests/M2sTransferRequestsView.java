/*
 * Screen contract for transfer requests: toggle loading, list request view models, show an empty
 * state, and show an amount with its payee type.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests;

import app.startup.BaseView;

import model.status.PayeeType;

import java.util.List;

public interface M2sTransferRequestsView extends BaseView {
    void setLoadingVisible(boolean visible);

    void showRequests(List<? extends TransferRequestsAdapter.TransferRequestViewModel> requests);

    void showEmptyState();

    void showAmountDetails(double amount, PayeeType payeeType);
}
