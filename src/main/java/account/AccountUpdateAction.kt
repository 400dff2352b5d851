package account

/**
 * The steps of the payment form. The review screen marks each of its rows with the step that
 * edits it; END_T0_END_ID is only reached from the source account, never in sequence.
 */
enum class AccountUpdateAction {
    FROM_ACCOUNT,
    TRANSFER_TO_ACCOUNT,
    AMOUNT,
    DESCRIPTION,
    SCHEDULE,
    END_T0_END_ID,
    FRAUD_SCAM_WARNING_CONFIRMATION,
    REVIEW
}
