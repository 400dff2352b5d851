/*
 * Declares the payee list screen: rows arrive as FieldAdapter.FieldItem entries, with a loading
 * overlay, a no-payees state, saved and deleted notices naming the payee, and an error dialog.
 */
package app.payees;

import app.form.FieldAdapter;
import app.startup.BaseView;

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee;

import java.util.List;

public interface PayeeListView extends BaseView {

   void showPayees(List<? extends FieldAdapter.FieldItem> items);

   void setLoadingOverlayVisible(boolean visible);

   void showNoPayees();

   void showPayeeSaved(ManageGenericPayee payee);

   void showPayeeDeleted(ManageGenericPayee payee);

   void showErrorDialog(String message);
}
