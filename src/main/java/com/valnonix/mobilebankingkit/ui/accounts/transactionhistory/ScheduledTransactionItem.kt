/*
 * Wraps one ScheduledTransfer as a row of the scheduled group. The debit flag lets
 * ScheduledTransactionViewHolder pick the amount's sign and colour, and the last-item flag hides
 * the row's bottom divider.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItemType

class ScheduledTransactionItem(
        val scheduledTransfer: ScheduledTransfer,
        private val debit: Boolean,
        private val lastItem: Boolean
) : TransactionHistoryItem {

    override val type = TransactionHistoryItemType.SCHEDULED_TRANSACTION

    /**
     * Content matches only when the transfers are equal by equals and both flags are equal.
     */
    override fun isSameContent(item: TransactionHistoryItem): Boolean {
        return item is ScheduledTransactionItem &&
                scheduledTransfer == item.scheduledTransfer &&
                debit == item.debit &&
                lastItem == item.lastItem
    }

    val isLastItem get() = lastItem

    val isDebit get() = debit
}
