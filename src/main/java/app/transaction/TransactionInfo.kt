/*
 * One row of the transaction details list; type picks its layout in TransactionInfoAdapter.
 */
package app.transaction

data class TransactionInfo(
    val type: StatementType = StatementType.TRANSACTION_INFO,
    val label: TransactionDetailField? = null,
    val content: CharSequence? = null,
    val clickable: Boolean = false,
    val onClick: () -> Unit = { /* nothing */ }
)
