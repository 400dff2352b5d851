/*
 * Callback pair for the confirm and dismiss outcomes of a dialog.
 */
package app.callbacks;

public interface ConfirmDialogListener {
    void onConfirm();

    void onDismiss();

}
