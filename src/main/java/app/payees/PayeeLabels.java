package app.payees;

/**
 * Display strings for a payee screen, one getter per text slot.
 */
public interface PayeeLabels {

   String getTitle4();

   String getSubtitle();

   String getButtonText();

   String getPlaceholder();

   String getErrorMessage();
}
