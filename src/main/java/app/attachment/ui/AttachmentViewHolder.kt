/*
 * Fills one attachment row: it picks an icon from the attachment's normalized name and wires the
 * label to open the attachment.
 */
package app.attachment.ui

import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import app.renlefen.RenleFenAttachmentKind
import app.ui.binding.LabelIconBinding
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment

class AttachmentViewHolder(viewBinding: LabelIconBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    private val binding = viewBinding

    fun bind(
        attachment: MessageAttachment,
        openAttachment: (MessageAttachment) -> Unit
    ) {
        // This is null when the normalized name is null or the lookup returns null, and both cases
        // fall back to the generic icon below.
        val type = attachment.normalizedAttachmentName?.let {
            RenleFenAttachmentKind.lookup(
                extension = it
            )
        }
        binding.icon.apply {
            if (type != null) setImageResource(type.icon)
            else setImageResource(DrawableIds.ic_attachment_generic)
        }
        binding.label.apply {
            text = attachment.attachmentName
            // Only the label takes the tap, not the icon.
            setOnClickListener { openAttachment(attachment) }
        }
    }
}
