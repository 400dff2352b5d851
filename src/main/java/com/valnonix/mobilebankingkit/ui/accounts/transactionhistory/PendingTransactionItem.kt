/*
 * Wraps one UncollectedFund as a pending row of the transaction history list, with a flag saying
 * whether it is the last row of its group. PendingTransactionViewHolder reads that flag to hide
 * the right divider.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import com.valnonix.mobilebankingkit.model.account.UncollectedFund
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItemType

class PendingTransactionItem(
        val uncollectedFund: UncollectedFund,
        private val lastItem: Boolean
) : TransactionHistoryItem {

    override val type = TransactionHistoryItemType.PENDING_TRANSACTION

    /**
     * Two items match only when the funds are equal by equals and the last-item flags are equal.
     */
    override fun isSameContent(item: TransactionHistoryItem): Boolean {
        return item is PendingTransactionItem &&
                (uncollectedFund == item.uncollectedFund) &&
                lastItem == item.lastItem
    }

    val isLastItem get() = lastItem
}
