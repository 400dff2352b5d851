/*
 * Shows upload attachments in a RecyclerView by inflating one progress item per row and handing
 * each attachment, with the delete callback, to its holder. When the list changes, the diff
 * callback matches rows by id and redraws a row only when its attachment is not equal to the old
 * one.
 */
package app.attachment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.messages.model.UploadAttachment
import app.ui.binding.ProgressItemBinding

/**
 * Adapter for displaying attachments in a RecyclerView.
 */
class AttachmentAdapter2(
    private val deleteAttachment: (UploadAttachment) -> Unit
) :
    ListAdapter<UploadAttachment, AttachmentViewHolder2>(AttachmentDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder2 {
        val binding =
            ProgressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AttachmentViewHolder2(binding)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder2, position: Int) {
        val attachment = getItem(position)
        holder.bind(attachment, deleteAttachment)
    }

    class AttachmentDiffCallback : DiffUtil.ItemCallback<UploadAttachment>() {
        override fun areItemsTheSame(oldItem: UploadAttachment, newItem: UploadAttachment): Boolean {
            // Rows are matched by id alone, so two attachments whose ids are both still null count
            // as the same item.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: UploadAttachment,
            newItem: UploadAttachment
        ): Boolean {
            return oldItem == newItem
        }
    }
}
