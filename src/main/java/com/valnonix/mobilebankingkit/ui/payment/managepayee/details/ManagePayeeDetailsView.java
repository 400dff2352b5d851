/*
 * Declares what a payee details screen must provide: a loading overlay, error, success and plain
 * messages, a single payee, a list of display items, a payment, a title, and navigating back.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.details;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee;
import com.valnonix.mobilebankingkit.model.payment.Payment;

import java.util.List;

public interface ManagePayeeDetailsView extends BaseView {
    public abstract void setLoadingOverlayVisible(boolean visible);

    public abstract void showError(String message);

    /**
     * The int variants of messages and titles are paired with the String variants (showError,
     * showTitle), so either form can be shown.
     */
    public abstract void showMessageRes(int messageRes);

    public abstract void showPayee(ManageGenericPayee payee);

    public abstract void showPayees(List<? extends ManagePayeeDetailsAdapter.DisplayViewModel> items);

    public abstract void showPayment(Payment payment);

    public abstract void showSuccess(String message);

    public abstract void showTitle(String title);

    public abstract void showTitleRes(int titleRes);

    public abstract void navigateBack();

}
