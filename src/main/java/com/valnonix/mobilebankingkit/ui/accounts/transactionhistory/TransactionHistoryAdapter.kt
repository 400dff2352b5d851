package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ConstraintGuideBinding
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.HeaderGuidelineBinding
import app.ui.binding.LabelBinding
import app.ui.binding.LabelBinding2
import app.ui.binding.SingleTextBinding5
import app.ui.binding.SplitGuidelineBinding

/**
 * The rows of an account's transaction history: failed payments, scheduled transfers (collapsed
 * under their header until it is tapped), pending funds, day summaries and transactions, and the
 * end-of-history footer. The scheduled header's expanded state is kept on the header item itself.
 */
class TransactionHistoryAdapter(
    private val clickListener: (TransactionHistoryItem) -> Unit,
    private val failedClickListener: () -> Unit,
    private val scheduledTransferClickListener: (TransactionHistoryItem) -> Unit,
    private val scheduledTransferHeaderClickListener: () -> Unit
) : ListAdapter<TransactionHistoryAdapter.TransactionHistoryItem, TransactionHistoryAdapter.TransactionHistoryViewHolder>(
    ItemCallback
) {

    /** Every row given; the scheduled rows are left out of the shown list while collapsed. */
    private var allItems: List<TransactionHistoryItem> = emptyList()

    interface TransactionHistoryItem {
        val type: TransactionHistoryItemType

        fun isSameContent(item: TransactionHistoryItem): Boolean
    }

    enum class TransactionHistoryItemType {
        HEADER, TRANSACTION, PENDING_TRANSACTION, SCHEDULED_HEADER, SCHEDULED_TRANSACTION, SCHEDULED_FOOTER,
        FAILED_TRANSACTION, FOOTER
    }

    abstract class TransactionHistoryViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(model: TransactionHistoryItem)
    }

    private object ItemCallback : DiffUtil.ItemCallback<TransactionHistoryItem>() {
        override fun areItemsTheSame(oldItem: TransactionHistoryItem, newItem: TransactionHistoryItem) =
            oldItem.type == newItem.type && oldItem.isSameContent(newItem)

        override fun areContentsTheSame(oldItem: TransactionHistoryItem, newItem: TransactionHistoryItem) =
            oldItem.isSameContent(newItem)
    }

    override fun submitList(list: List<TransactionHistoryItem>?) {
        // A reloaded page keeps the scheduled rows open if they were.
        val expanded = allItems.filterIsInstance<ScheduledHeaderItem>().firstOrNull()?.isExpanded ?: false
        allItems = list ?: emptyList()
        allItems.filterIsInstance<ScheduledHeaderItem>().forEach { it.setExpanded(expanded) }
        super.submitList(allItems.filter {
            expanded || (it !is ScheduledTransactionItem && it !is ScheduledFooterItem)
        })
    }

    private fun toggleScheduled() {
        allItems.filterIsInstance<ScheduledHeaderItem>().forEach { it.setExpanded(!it.isExpanded) }
        submitList(allItems)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionHistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (TransactionHistoryItemType.values()[viewType]) {
            TransactionHistoryItemType.HEADER ->
                SummaryViewHolder(SplitGuidelineBinding.inflate(inflater, parent, false))
            TransactionHistoryItemType.TRANSACTION ->
                TransactionItemViewHolder(ConstraintGuideBinding.inflate(inflater, parent, false), clickListener)
            TransactionHistoryItemType.PENDING_TRANSACTION ->
                PendingTransactionViewHolder(ConstraintGuideBinding.inflate(inflater, parent, false))
            TransactionHistoryItemType.SCHEDULED_HEADER ->
                ScheduledHeaderViewHolder(HeaderGuidelineBinding.inflate(inflater, parent, false), ::toggleScheduled)
            TransactionHistoryItemType.SCHEDULED_TRANSACTION ->
                ScheduledTransactionViewHolder(DetailPanelBinding2.inflate(inflater, parent, false), scheduledTransferClickListener)
            TransactionHistoryItemType.SCHEDULED_FOOTER ->
                MoreScheduledViewHolder(LabelBinding2.inflate(inflater, parent, false), scheduledTransferHeaderClickListener)
            TransactionHistoryItemType.FAILED_TRANSACTION ->
                FailedTransactionViewHolder(LabelBinding.inflate(inflater, parent, false), failedClickListener)
            TransactionHistoryItemType.FOOTER ->
                DateViewHolder(SingleTextBinding5.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: TransactionHistoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
