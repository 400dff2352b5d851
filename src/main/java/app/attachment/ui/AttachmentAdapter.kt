/*
 * Shows a message's attachments as rows of icon and label, and hands each tapped attachment to the
 * openAttachment callback given at construction. ListAdapter diffs each submitted list in the
 * background with AttachmentDiffCallback, then binds rows through AttachmentViewHolder.
 */
package app.attachment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.LabelIconBinding
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment

class AttachmentAdapter(
    private val openAttachment: (MessageAttachment) -> Unit
) : ListAdapter<MessageAttachment, AttachmentViewHolder>(
    AttachmentDiffCallback()
) {
    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(getItem(position), openAttachment)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AttachmentViewHolder = AttachmentViewHolder(
        LabelIconBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * A row keeps its identity while attachmentId matches. For such a pair, a false equals result
     * counts as changed content and rebinds the row.
     */
    class AttachmentDiffCallback : DiffUtil.ItemCallback<MessageAttachment>() {
        override fun areContentsTheSame(
            oldItem: MessageAttachment, newItem: MessageAttachment
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: MessageAttachment, newItem: MessageAttachment
        ): Boolean = oldItem.attachmentId == newItem.attachmentId
    }
}
