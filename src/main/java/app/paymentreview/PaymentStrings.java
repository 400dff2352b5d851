/*
 * Supplies the text the payment review screen shows. Fixed labels, titles, messages and button
 * texts come from no-argument getters, while a few methods build text from a passed value, a count
 * or the PaymentType.
 */
package app.paymentreview;

import app.status2.PaymentType;

public interface PaymentStrings {
    /**
     * Combines a count with a value into one message.
     */
    String formatCountMessage(int count, String value);

    String formatDismissMessage(String value);

    String formatErrorMessage(String value);

    /**
     * Returns status text chosen for the given PaymentType.
     */
    String formatStatus(PaymentType paymentType);

    String formatSuccessMessage(String value);

    String getAmountLabel();

    String getBackLabel();

    String getCancelLabel();

    String getConfirmLabel();

    String getDateLabel();

    String getDismissLabel();

    String getEmptyMessage();

    String getEmptyStateBody();

    String getEmptyStateTitle();

    String getErrorTitle();

    String getFailureBody();

    String getFailureTitle();

    String getFeeLabel();

    String getHeaderTitle();

    String getHintText();

    String getInfoBody();

    String getInfoTitle();

    String getLoadingMessage();

    String getNextLabel();

    String getOfflineMessage();

    String getOkLabel();

    String getPayeeLabel();

    String getPlaceholderText();

    String getPrivacyLabel();

    String getReceiptLabel();

    String getReferenceLabel();

    String getRetryLabel();

    String getShareLabel();

    String getSignLabel();

    String getStatusLabel();

    /**
     * Takes a count, so the step label can include it.
     */
    String getStepLabel(int count);

    String getSubtitle();

    String getSuccessTitle();

    String getTermsLabel();

    String getTimeoutMessage();

    String getTotalLabel();

    String getWarningBody();

    String getWarningTitle();

    // Text of the review screen, one member a row, title, button or warning.
    String accountPayeeTitle();
    String accountPaymentWarning();
    String amountLabel();
    String bpayPayeeTitle();
    String bpayWarning();
    String creditCardSubtitle();
    String descriptionLabel();
    String endLabel();
    String endToEndIdLabel();
    String frequencyLabel();
    String institutionPayeeTitle();
    String institutionPayeeWarning();
    String noEndDateText();
    String overdraftSubtitle();
    String ownAccountPayeeTitle();
    String payIdPayeeTitle();
    String payIdWarning();
    String payNowButtonText();
    String payTitle();
    String paymentDateLabel();
    String repaymentTitle();
    String repaymentWarning();
    String scheduleEventAction();
    String scheduleEventCategory();
    String schedulePaymentButtonText();
    String scheduleTransferButtonText();
    String startDateLabel();
    String toAccountLabel();
    String todayLabel();
    String transferFundSubtitle();
    String transferFundTitle();
    String transferNowButtonText();
    String transferSubtitle();
    String transferTitle();
    String transferWarning();
    String updatePaymentButtonText();
    String updateTransferButtonText();

    /**
     * Takes a raw account number and returns it in display form.
     */
    String formatAccountNumber(String accountNumber);

    /**
     * Unlike the other account labels, the source-account label is chosen by PaymentType.
     */
    String fromAccountLabel(PaymentType paymentType);

    String payeeSubtitle(String payee);

    /**
     * The number of payments arrives already as a String, not as an int.
     */
    String numberOfPaymentsText(String count);

    /**
     * Pairs an int count with the required number as a String, while signatoriesRequiredText below
     * takes the required number as an int.
     */
    String signatoriesTitle(int count, String required);

    String signatoriesRequiredText(int required);
}
