/*
 * Binds one message of a conversation: header icon and colour, body text, attachment list,
 * selection checkbox and the mark-and-delete motion state. Read, draft and own messages start
 * collapsed, showing a preview that ends in a tappable show-more label. Tapping that label records
 * the message id in the shared expanded list, renders the full body and reveals the attachments.
 * Drafts also end with a tappable link that reports the message and its position to the edit-draft
 * listener. Listeners and the text colour are set again on every bind, since RecyclerView reuses
 * each holder for other messages.
 */
package app.attachment.ui

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.FeatureToggles
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.ShortcutsMotionBinding
import app.util.htmlToSpannable
import app.util.nullIfBlank
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import kotlin.math.min

class MessageDetailViewHolder(viewBinding: ShortcutsMotionBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    private val binding = viewBinding

    init {
        // While the attachment list is disabled its rows receive no taps.
        binding.shortcutsList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
                !rv.isEnabled
        })
    }

    /**
     * Assigned only on the truncated-preview path of bind.
     */
    private lateinit var spannableStringBuilder: SpannableStringBuilder
    /**
     * A colour resource id, reassigned on every bind from whether the message is collapsible.
     */
    private var textColorRes = StringIds.text_unread

    /**
     * Both the count and the list must show attachments; a positive count with an empty list hides
     * the attachment views.
     */
    private fun hasAttachments(details: MessageDetails): Boolean =
        details.attachmentCount > 0 && details.attachmentList.isNotEmpty()

    // Read, draft and own messages are shown collapsed
    private fun isCollapsible(details: MessageDetails) =
        details.readWhen.nullIfBlank() != null
                || details.isDraft
                || details.isCreatedByUser()

    /**
     * Copies string into a new builder, appends s and makes exactly the appended range clickable
     * in the link colour. For example, a string of length 2 and an s of length 5 give length 7 and
     * a span from 2 to 7. The click reports bindingAdapterPosition as read at tap time.
     */
    private fun appendClickableSuffix(
        string: SpannableString,
        s: String,
        details: MessageDetails,
        listener: (MessageDetails, Int) -> Unit
    ): SpannableStringBuilder = SpannableStringBuilder(string).apply {
        append(s)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.invoke(details, bindingAdapterPosition)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(itemView.context, StringIds.text_link)
            }
        }, this.length - s.length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setBodyText(
        details: MessageDetails, s: String, listener: (MessageDetails, Int) -> Unit
    ) {
        // Drafts get the body plus a new line and the clickable s; other messages get only the
        // rendered body.
        if (details.isDraft) {
            binding.footerText.text = appendClickableSuffix(
                details.body.htmlToSpannable(), "\n$s", details, listener
            )
        } else {
            binding.footerText.text = details.body.htmlToSpannable()
        }
    }

    fun bind(
        attachmentAdapter: AttachmentAdapter,
        messageDetails: MessageDetails,
        configProvider: FeatureToggles,
        selectItemListener: (MessageDetails, Int) -> Unit,
        editDraftListener: (MessageDetails, Int) -> Unit,
        messageDetailTapListener: (MessageDetails) -> Unit,
        expandedMessageIds: ArrayList<Double>,
    ) {
        // This is the preview length limit. expandMessage is the show-more text and hideMessage is
        // the text of the draft link.
        val expandConfig = configProvider.getInt(LayoutIds.message_preview_length)
        val expandMessage = configProvider.getString(ResourceIds.show_more_label)
        val hideMessage = configProvider.getString(ResourceIds.edit_draft_label)

        binding.motionLayout.apply {
            // While mark-and-delete is on, the layout moves to its end state and the body and
            // attachment list are disabled. The touch listener set in init then swallows taps on
            // attachment rows.
            when (messageDetails.enableMarkAndDelete) {
                true -> transitionToEnd()
                else -> transitionToStart()
            }
        }

        binding.footerText.isEnabled = !messageDetails.enableMarkAndDelete
        binding.shortcutsList.isEnabled = !messageDetails.enableMarkAndDelete

        when (isCollapsible(messageDetails)) {
            true -> {
                textColorRes = StringIds.text_read
                binding.footerDivider.visibility = View.INVISIBLE
            }

            else -> {
                textColorRes = StringIds.text_unread
                binding.footerDivider.visibility = View.VISIBLE
            }
        }

        // Own messages take priority over broadcast, and broadcast over information; only a true
        // value selects either of those two.
        binding.headerIcon.apply {
            when {
                messageDetails.isCreatedByUser() -> {
                    setImageResource(DrawableIds.ic_message_outgoing)
                }

                messageDetails.isBroadcast == true -> {
                    setImageResource(DrawableIds.ic_message_broadcast)
                }

                messageDetails.isInformation == true -> {
                    setImageResource(DrawableIds.ic_message_information)
                }

                else -> setImageResource(DrawableIds.ic_message_incoming)
            }
        }

        binding.headerText.apply {
            text = messageDetails.categoryDescription.orEmpty()
            setTextColor(
                ContextCompat.getColor(itemView.context, textColorRes)
            )
        }

        // A local copy of the expanded state; it decides further down whether the attachment rows
        // show on this bind.
        var hasBeenExpanded = expandedMessageIds.any { it == messageDetails.messageId }

        when {
            isCollapsible(messageDetails) && !hasBeenExpanded -> {
                val body = messageDetails.body.htmlToSpannable().toString()
                // Measured on the trimmed raw body, while the preview cuts the rendered text from
                // htmlToSpannable.
                val hasExpanded =
                    messageDetails.body.trim().toString().length >= expandConfig
                when {
                    // A short message with no attachments needs no show-more link and is shown
                    // whole.
                    !hasExpanded && messageDetails.attachmentCount <= 0 -> {
                        setBodyText(messageDetails, hideMessage, editDraftListener)
                    }

                    else -> {
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // This only changes the captured local. The visible change comes
                                // from the calls below and from the id added to the shared list
                                // for later binds.
                                hasBeenExpanded = true
                                messageDetails.messageId?.let { expandedMessageIds.add(it) }
                                setBodyText(
                                    messageDetails, hideMessage, editDraftListener
                                )
                                binding.shortcutsList.setVisible(
                                    hasAttachments(messageDetails)
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color =
                                    ContextCompat.getColor(itemView.context, StringIds.text_link)
                            }
                        }
                        // With expandConfig 100 and a long body, this keeps the first 100 rendered
                        // characters, then adds "... \n" and the label. A body under the limit
                        // that has attachments ends in " \n" plus the label instead, so the label
                        // is still there to reveal the attachments.
                        spannableStringBuilder =
                            SpannableStringBuilder(body.substring(
                                startIndex = 0,
                                endIndex = min(body.length, expandConfig)
                            ))
                                .append(
                                    when {
                                        hasExpanded -> "... \n"
                                        else -> " \n"
                                    }
                                )
                                .append(expandMessage)
                                .apply {
                                    // The span covers only the trailing label, computed from the
                                    // builder's length after the appends.
                                    setSpan(
                                        clickableSpan,
                                        length - expandMessage.length,
                                        length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    // Appending a SpannableStringBuilder keeps its span, so the
                                    // draft link stays clickable after the show-more label.
                                    if (messageDetails.isDraft) append(
                                        appendClickableSuffix(
                                            string = SpannableString("  "),
                                            s = hideMessage,
                                            details = messageDetails,
                                            listener = editDraftListener
                                        )
                                    )
                                }
                        binding.footerText.text = spannableStringBuilder
                    }
                }
            }

            else -> {
                // Non-collapsible or already expanded messages show in full with their attachment
                // rows.
                hasBeenExpanded = true
                setBodyText(messageDetails, hideMessage, editDraftListener)
            }
        }

        binding.footerText.apply {
            setTextColor(ContextCompat.getColor(itemView.context, textColorRes))
            // Without LinkMovementMethod, the ClickableSpans in the body would not respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.subtitleText.text =
            messageDetails.formatSentDate().orEmpty()

        binding.firstActionIcon.apply {
            setVisible(messageDetails.isDraft)
        }

        val attachmentImageView = binding.secondActionIcon
        val attachmentList = binding.shortcutsList
        when {
            hasAttachments(messageDetails) -> {
                attachmentImageView.setVisible(true)
                // Attachment rows stay hidden until the message is expanded, while the attachment
                // icon shows either way.
                attachmentList.setVisible(hasBeenExpanded)
                // A new layout manager and this bind's adapter replace whatever a previous message
                // left on this reused holder.
                attachmentList.layoutManager =
                    LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.VERTICAL, false
                    )
                attachmentList.adapter = attachmentAdapter
                attachmentAdapter.submitList(messageDetails.attachmentList)
            }

            else -> {
                attachmentImageView.setVisible(false)
                attachmentList.setVisible(false)
            }
        }

        when {
            messageDetails.selected -> {
                binding.footerIcon.setImageResource(DrawableIds.ic_checkbox_checked)
            }

            else -> binding.footerIcon.setImageResource(DrawableIds.ic_checkbox_unchecked)
        }

        binding.footerLayout.setOnClickListener {
            // The position is read when the checkbox area is tapped, not when it is bound.
            selectItemListener.invoke(messageDetails, bindingAdapterPosition)
        }

        binding.motionLayout.setOnClickListener {
            // Collapsible messages ignore taps here; only the other messages reach
            // messageDetailTapListener.
            if (!isCollapsible(messageDetails)) messageDetailTapListener.invoke(messageDetails)
        }
    }
}
