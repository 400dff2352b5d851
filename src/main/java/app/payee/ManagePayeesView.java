/*
 * Screen contract for the payee list: a loading overlay toggle, an empty state, an error message,
 * one payee, and a list of FieldAdapter items.
 */
package app.payee;

import app.form.FieldAdapter;
import app.startup.BaseView;

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee;

import java.util.List;

public interface ManagePayeesView extends BaseView {
    void setLoadingOverlayVisible(boolean visible);

    void showEmpty();

    void showError(String message);

    void showPayee(ManageGenericPayee payee);

    void showPayees(List<? extends FieldAdapter.FieldItem> payees);
}
