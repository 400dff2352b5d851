package lwc.transactiondetails

/**
 * The labels of a shared transaction's lines, in the order the share text uses them.
 */
interface TransactionDetailsListener {

    /** The amount line's label. */
    fun getTitleText(): String

    /** The created date line's label. */
    fun getSubtitleText(): String

    /** The description line's label. */
    fun getDescriptionText(): String

    /** The merchant line's label. */
    fun getCancelText(): String

    /** The payee line's label. */
    fun getConfirmText(): String

    /** The sender line's label. */
    fun getRetryText(): String

    /** The closing line of an NPP payment's share text. */
    fun getCloseText(): String

    /** The share subject, naming the account label. */
    fun formatFiName(fiName: String): String
}
