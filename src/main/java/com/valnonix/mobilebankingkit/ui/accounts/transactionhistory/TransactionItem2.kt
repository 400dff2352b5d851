/*
 * A transaction-history list row holding one TransactionDetail and a showDisclosure flag; it
 * reports the TRANSACTION item type, and its content check treats two rows as the same only when
 * both the detail and the flag are equal.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItemType

class TransactionItem2(
    val transactionDetail: TransactionDetail,
    val showDisclosure: Boolean
) : TransactionHistoryItem {

    override val type = TransactionHistoryItemType.TRANSACTION

    /**
     * Rows of any other class never match, so a type change always counts as changed content.
     */
    override fun isSameContent(other: TransactionHistoryItem): Boolean {
        return other is TransactionItem2 &&
            transactionDetail == other.transactionDetail &&
            showDisclosure == other.showDisclosure
    }
}
