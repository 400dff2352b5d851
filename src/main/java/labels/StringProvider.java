/*
 * Declares the text a screen reads: titles, labels, hints, button captions and messages, plus
 * methods that format an amount with a negation flag, give a label or description for a PayeeType
 * and format a message by an int type. Implementations supply all wording.
 */
package labels;

import model.status.PayeeType;

/**
 * Provides UI strings
 */
public interface StringProvider {

    String getTitle();

    String getSubtitle();

    String getHint();

    String getDateLabel();

    String getAmountLabel();

    String getStatusLabel();

    String getFrequencyLabel();

    String getPayOnLabel();

    String getDefaultLabel();

    String getButtonLabel();

    String getAppName();

    String getEmptyText();

    String getSuccessMessage();

    String formatAmount(String amount, boolean negate);

    String getErrorMessage();

    String getLabelFor(PayeeType type);

    String getDescriptionFor(PayeeType type);

    String getFormattedMessage(int type, String whole);

    String getCancelLabel();

    String getConfirmLabel();

    String getNextLabel();


    String getFooter();
}
