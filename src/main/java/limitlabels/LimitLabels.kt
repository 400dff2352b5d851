package limitlabels

/**
 * Texts of the transaction limits screen, read from resources by the screen and handed to the
 * presenter: a note and a label for each transfer type, then the footer note.
 */
interface LimitLabels {
    val internalTransferNote: String
    val externalTransferNote: String
    val bpayNote: String
    val withdrawalNote: String
    val directDebitNote: String
    val directCreditNote: String
    val internalTransferLabel: String
    val externalTransferLabel: String
    val bpayLabel: String
    val withdrawalLabel: String
    val directDebitLabel: String
    val directCreditLabel: String
    val footerNote: String
}
