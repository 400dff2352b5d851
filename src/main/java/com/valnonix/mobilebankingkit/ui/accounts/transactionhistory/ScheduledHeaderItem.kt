/*
 * Holds the header of the scheduled group: how many scheduled items there are and whether the
 * group is expanded.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItemType

class ScheduledHeaderItem(val count: Int, private var expanded: Boolean = false) : TransactionHistoryItem {
    override val type = TransactionHistoryItemType.SCHEDULED_HEADER

    override fun isSameContent(item: TransactionHistoryItem): Boolean {
        return item is ScheduledHeaderItem &&
                count == item.count &&
                expanded == item.expanded
    }

    val isExpanded get() = expanded

    /**
     * Changes the flag on this same instance. Because isSameContent compares the flag, a change
     * shows up only against another instance that still holds the old value.
     */
    fun setExpanded(value: Boolean) {
        expanded = value
    }
}
