package accountpayee;

import app.form.FieldAdapter;

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee;

import java.util.List;

/**
 * The account payee form screen that UpdatePayeePresenter drives.
 */
public interface ManagePayeesView {

    /**
     * The wildcard lets callers pass a List of any FieldItem subtype.
     */
    void showPayees(List<? extends FieldAdapter.FieldItem> payees);

    /** Redraws the form rows, so changed errors show. */
    void showEmptyState();

    void setLoadingOverlayVisible(boolean visible);

    /** The payee was created. */
    void showPayeeRemoved(ManageGenericPayee payee);

    /** The payee exists already. */
    void showPayeeAdded(ManageGenericPayee payee);

    void showError(String message);
}
