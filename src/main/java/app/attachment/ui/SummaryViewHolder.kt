/*
 * Fills one inbox tile from a message summary. It sets the read or unread colouring and separator,
 * a direction or type icon, the category, the HTML subject and the sent time, and the draft and
 * attachment markers. A tap anywhere on the tile reports the summary.
 */
package app.attachment.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.messages.model.MessageStatus
import app.resources.DrawableIds
import app.resources.StringIds
import app.ui.binding.TileItemBinding
import app.util.htmlToSpannable
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

class SummaryViewHolder(viewBinding: TileItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    private val binding = viewBinding

    /**
     * A colour resource id, reassigned on each bind before the title and subject read it.
     */
    private var textColorRes = StringIds.text_unread

    fun bind(
        summaryMail: MessageSummary,
        clickListener: (MessageSummary) -> Unit
    ) {
        when {
            // showIndicator selects the unread colour and a visible separator. Without it, the
            // separator is invisible but still keeps its space in the layout.
            summaryMail.showIndicator -> {
                textColorRes = StringIds.text_unread
                binding.separatorLine.visibility = View.VISIBLE
            }

            else -> {
                textColorRes = StringIds.text_read
                binding.separatorLine.visibility = View.INVISIBLE
            }
        }

        binding.leadingIcon.apply {
            // Drafts and own messages both get the outgoing icon and are checked before broadcast
            // and information, which are picked only when true.
            when {
                summaryMail.status == MessageStatus.DRAFT -> {
                    setImageResource(DrawableIds.ic_message_outgoing)
                }

                summaryMail.isCreatedByUser -> {
                    setImageResource(DrawableIds.ic_message_outgoing)
                }

                summaryMail.isBroadcast == true -> {
                    setImageResource(DrawableIds.ic_message_broadcast)
                }

                summaryMail.isInformation == true -> {
                    setImageResource(DrawableIds.ic_message_information)
                }

                else -> {
                    setImageResource(DrawableIds.ic_message_incoming)
                }
            }
        }

        binding.tileTitle.apply {
            text = summaryMail.categoryDescription.orEmpty()
            setTextColor(ContextCompat.getColor(itemView.context, textColorRes))
        }

        binding.descriptionText.apply {
            text = summaryMail.subject.orEmpty().htmlToSpannable()
            setTextColor(ContextCompat.getColor(itemView.context, textColorRes))
        }

        binding.subtitleText.text = summaryMail.formatSentTime().orEmpty()

        binding.statusIcon.apply {
            // Marks summaries that carry a draft; the attachment marker below shows only for a
            // positive attachmentCount.
            setVisible(summaryMail.hasDraft)
        }

        binding.trailingIcon.apply {
            setVisible(summaryMail.attachmentCount > 0)
        }

        itemView.setOnClickListener { clickListener.invoke(summaryMail) }
    }
}
