/*
 * Shows a banner row with the number of failed transactions, using a plural-aware string, and
 * sends taps on the whole row to the supplied callback.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import app.ui.binding.LabelBinding
import app.resources.ResourceIdsTertiary

class FailedTransactionViewHolder(
    private val viewBinding: LabelBinding,
    private val onFailedClickListener: () -> Unit
) : TransactionHistoryAdapter.TransactionHistoryViewHolder(viewBinding) {

    override fun bind(model: TransactionHistoryAdapter.TransactionHistoryItem) {
        // Items of any other type are ignored, so the row keeps its previous text and listener.
        if (model is FailedTransactionItem) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            viewBinding.label.text = itemView.resources.getQuantityString(
                ResourceIdsTertiary.failedTransactionsCount,
                model.failedCount,
                model.failedCount
            )
            itemView.setOnClickListener {
                onFailedClickListener()
            }
        }
    }
}
