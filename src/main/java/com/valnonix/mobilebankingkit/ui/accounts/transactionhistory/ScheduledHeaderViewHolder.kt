/*
 * Binds the scheduled group header. The title is a plural string chosen and filled by the item's
 * count. A click turns the logo, updates the connector and then calls the callback.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import app.resources.ResourceIdsTertiary
import app.ui.binding.HeaderGuidelineBinding
import app.util.setVisible
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryViewHolder
import kotlin.math.truncate

class ScheduledHeaderViewHolder(
    private val viewBinding: HeaderGuidelineBinding,
    private val onScheduledHeaderClickListener: () -> Unit
) : TransactionHistoryViewHolder(viewBinding) {

    override fun bind(model: TransactionHistoryItem) {
        if (model is ScheduledHeaderItem) {
            viewBinding.titleText.text = itemView.resources.getQuantityString(
                    ResourceIdsTertiary.scheduledCount,
                    model.count,
                    model.count
            )
            itemView.setOnClickListener {
                // turn the logo by half a revolution
                viewBinding.logoImage.let {
                    // Snaps the current angle down to a multiple of 180 and adds 180, so 90
                    // becomes 180 and 180 becomes 360.
                    it.rotation = truncate(it.rotation / 180) * 180 + 180f
                }

                // update the connector
                viewBinding.dividerView.setVisible(!model.isExpanded)

                // call listener
                onScheduledHeaderClickListener()
            }
        }
    }
}
