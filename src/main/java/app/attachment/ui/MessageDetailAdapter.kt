/*
 * Lists the messages of one conversation and binds each through MessageDetailViewHolder with the
 * toggles and callbacks given here. Each bind hands the holder a fresh AttachmentAdapter and the
 * shared expandedMessageIds list. Holders add a message's id to that list when the user expands
 * it, so a later bind of that message shows it in full.
 */
package app.attachment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.data.FeatureToggles
import app.ui.binding.ShortcutsMotionBinding
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails

class MessageDetailAdapter(
    private val configProvider: FeatureToggles,
    private val selectItemListener: (MessageDetails, Int) -> Unit,
    private val openAttachment: (MessageAttachment) -> Unit,
    private val editDraftListener: (MessageDetails, Int) -> Unit,
    private val messageDetailTapListener: (MessageDetails) -> Unit,
    private val expandedMessageIds: ArrayList<Double>
) : ListAdapter<MessageDetails, MessageDetailViewHolder>(
    MessageDetailDiffCallback()
) {
    override fun onBindViewHolder(holder: MessageDetailViewHolder, position: Int) {
        holder.bind(
            AttachmentAdapter(openAttachment),
            getItem(position),
            configProvider,
            selectItemListener,
            editDraftListener,
            messageDetailTapListener,
            this.expandedMessageIds
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageDetailViewHolder = MessageDetailViewHolder(
        ShortcutsMotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Clears and refills the same list instance, because view holders write to and read from the
     * list this adapter passed them.
     */
    fun setExpandedMessageIds(messageIds: ArrayList<Double>) {
        expandedMessageIds.clear()
        expandedMessageIds.addAll(messageIds)
    }

    class MessageDetailDiffCallback : DiffUtil.ItemCallback<MessageDetails>() {
        override fun areContentsTheSame(
            oldItem: MessageDetails,
            newItem: MessageDetails
        ): Boolean = oldItem == newItem

        /**
         * A message counts as the same item only when identifier, messageId and ticketId all
         * match.
         */
        override fun areItemsTheSame(
            oldItem: MessageDetails,
            newItem: MessageDetails
        ): Boolean = oldItem.identifier == newItem.identifier
                && oldItem.messageId == newItem.messageId
                && oldItem.ticketId == newItem.ticketId
    }
}
