/*
 * Shows the inbox as one tile per message summary and passes the tapped summary to clickListener.
 * Submitted lists are diffed by SummaryDiffCallback, and each tile is bound through
 * SummaryViewHolder.
 */
package app.attachment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.TileItemBinding
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

class SummaryAdapter(
    private val clickListener: (MessageSummary) -> Unit
) : ListAdapter<MessageSummary, SummaryViewHolder>(
    SummaryDiffCallback()
) {
    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder =
        SummaryViewHolder(
            TileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    class SummaryDiffCallback : DiffUtil.ItemCallback<MessageSummary>() {
        override fun areContentsTheSame(
            oldItem: MessageSummary, newItem: MessageSummary
        ): Boolean = oldItem == newItem

        // A tile is the same item only when identifier, messageId and ticketId all match. For such
        // pairs, equals decides whether the tile is rebound.
        override fun areItemsTheSame(
            oldItem: MessageSummary, newItem: MessageSummary
        ): Boolean = oldItem.identifier == newItem.identifier
                && oldItem.messageId == newItem.messageId
                && oldItem.ticketId == newItem.ticketId
    }
}
