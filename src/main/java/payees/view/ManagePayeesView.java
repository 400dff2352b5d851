package payees.view;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee;

import java.util.List;

import app.form.FieldAdapter;

/**
 * Display operations of the payee management screen; callers pass finished data, counts and
 * messages.
 */
public interface ManagePayeesView extends BaseView {
    void clearPayees();

    void setFilter(int filter);

    void setLoadingOverlayVisible(boolean visible);

    void showError(String message);

    /**
     * Load failures and save failures arrive through separate calls.
     */
    void showLoadError(Exception e);

    void showNoPayees();

    void showPayeeCount(int count);

    void showPayeeDetails(ManageGenericPayee manageGenericPayee);

    void showPayees(List<? extends FieldAdapter.FieldItem> items);

    void showSaveError(Exception e);

    void showSuccess(String message);

    void showWarning(String message);
}
