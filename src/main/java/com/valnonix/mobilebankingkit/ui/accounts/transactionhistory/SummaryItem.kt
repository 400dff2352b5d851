/*
 * Model for the list's header row. It carries an optional date and amount, plus a placeholder flag
 * that makes SummaryViewHolder show fixed text instead of the date.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItemType
import org.threeten.bp.LocalDate

class SummaryItem(
        val date: LocalDate? = null,
        val amount: Double? = null,
        private val placeholder: Boolean = false
) : TransactionHistoryItem {

    override val type = TransactionHistoryItemType.HEADER

    /**
     * Content matches only when the date, the amount and the placeholder flag are all equal.
     */
    override fun isSameContent(item: TransactionHistoryItem): Boolean {
        return item is SummaryItem &&
                date == item.date &&
                amount == item.amount &&
                placeholder == item.placeholder
    }

    val isPlaceholder get() = placeholder
}
