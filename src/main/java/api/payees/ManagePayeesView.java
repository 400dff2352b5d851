/*
 * Declares the calls a payee-management presenter makes on its screen. It reads the search query
 * and toggles the list, the loading overlay and search. It opens detail, editor, error, warning
 * and deletion screens per ManagePayeeType, and reports saved, removed and updated results per
 * ManageGenericPayee.
 */
package api.payees;

import app.form.PayeeListAdapter;
import app.startup.BaseView;

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee;

import java.util.List;

public interface ManagePayeesView extends BaseView {
    String getQuery();

    void setListVisible(boolean visible);

    void setLoadingOverlayVisible(boolean visible);

    void setSearchEnabled(boolean enabled);

    void showPayeeDeleted(ManagePayeeType managePayeeType);

    void showPayeeDetails(ManagePayeeType managePayeeType);

    void showPayeeEditor(ManagePayeeType managePayeeType);

    void showPayeeError(ManagePayeeType managePayeeType);

    void showPayeeRemoved(ManageGenericPayee manageGenericPayee);

    void showPayeeSaved(ManageGenericPayee manageGenericPayee);

    /**
     * The wildcard lets callers pass a list of any PayeeItem subtype without converting it.
     */
    void showPayeeTypes(List<? extends PayeeListAdapter.PayeeItem> list);

    void showPayeeUpdated(String title, ManageGenericPayee manageGenericPayee);

    void showPayeeWarning(ManagePayeeType managePayeeType);
}
