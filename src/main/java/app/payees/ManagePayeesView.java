/*
 * Declares the payee-management screen callbacks: loading and save-button toggles, messages, an
 * alias validation result paired with its payee, form reset, success, confirmation, empty state
 * and back navigation.
 */
package app.payees;

import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse;
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee;

public interface ManagePayeesView {

   void showLoading();

   void hideLoading();

   void setSaveEnabled(boolean enabled);

   void showError(String message);

   void showMessage(String message);

   void showPayeeValidated(ManageGenericPayee payee, ValidateAliasResponse response);

   void clearForm();

   void showSuccess();

   void showConfirmation();

   void showEmptyState();

   void navigateBack();
}
