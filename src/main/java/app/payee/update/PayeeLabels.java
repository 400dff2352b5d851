package app.payee.update;

/**
 * The account payee form's texts: field labels and the error messages of its checks, one getter
 * per text slot.
 */
public interface PayeeLabels {

    String getEditLabel();

    String getAddLabel();

    String getDeleteLabel();

    String getSaveLabel();

    String getCancelLabel();

    String getPayeeLabel();

    String getSearchHint();

    String getHelpText();

    String getRemoveLabel();

    String getConfirmMessage();

    String getErrorMessage();

    String getEmptyMessage();
}
