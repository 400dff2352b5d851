/*
 * Binds the footer row that leads to more scheduled items. Binding a ScheduledFooterItem makes the
 * whole row clickable, and each click calls the argument-free callback given to the constructor.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import app.ui.binding.LabelBinding2
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryViewHolder

class MoreScheduledViewHolder(
    private val viewBinding: LabelBinding2,
    private val onMoreScheduledClickListener: () -> Unit
) : TransactionHistoryViewHolder(viewBinding) {

    private fun onMoreClick() {
        onMoreScheduledClickListener()
    }

    override fun bind(model: TransactionHistoryItem) {
        // Any other item type leaves the row's click listener as it was.
        if (model is ScheduledFooterItem) {
            itemView.setOnClickListener { onMoreClick() }
        }
    }
}
