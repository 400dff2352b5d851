/*
 * Supplies the five display strings a payee screen shows.
 */
package app.payees;

public interface PayeeLabels {

   String getTrackingTitle();

   String getSubtitle();

   String getButtonText();

   String getPlaceholder();

   String getErrorMessage();
}
