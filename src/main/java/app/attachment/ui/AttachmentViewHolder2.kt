package app.attachment.ui

import androidx.recyclerview.widget.RecyclerView
import app.messages.model.UploadAttachment
import app.resources.DrawableIds
import app.renlefen.RenleFenAttachmentKind
import app.ui.binding.ProgressItemBinding
import app.util.setVisible

/**
 * Holder for an attachment item in the RecyclerView.
 */
class AttachmentViewHolder2(private val binding: ProgressItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Binds data to the views.
     * Shows the type icon and delete button once the attachment is uploaded, otherwise a progress bar.
     *
     * @param attachment Data model containing attachment details.
     * @param deleteAttachment Called when the delete button is clicked.
     */
    fun bind(
        attachment: UploadAttachment,
        deleteAttachment: (UploadAttachment) -> Unit
    ) {
        // Needs both the uploaded flag and an id before the delete button shows. Otherwise only
        // the progress bar is visible.
        if (attachment.isUploaded && attachment.id != null) {
            val attachmentKind =
                attachment.extension?.let { RenleFenAttachmentKind.lookup(it) }
            // A missing or unrecognised extension falls back to the default icon.
            if (attachmentKind != null) {
                binding.startIcon.setImageResource(attachmentKind.icon)
            } else {
                binding.startIcon.setImageResource(DrawableIds.defaultAttachmentIcon)
            }
            binding.startIcon.setVisible(true)
            binding.progressBar.setVisible(false)
            binding.endIcon.setVisible(true)
        } else {
            binding.startIcon.setVisible(false)
            binding.progressBar.setVisible(true)
            binding.endIcon.setVisible(false)
        }
        binding.statusText.text = attachment.name
        // Setting the listener on each bind replaces the old one, so a recycled holder deletes
        // only the attachment it now shows.
        binding.endIcon.setOnClickListener {
            deleteAttachment(attachment)
        }
    }
}
