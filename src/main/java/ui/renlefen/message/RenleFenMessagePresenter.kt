package ui.renlefen.message

import app.auth.coStreamFileToDisk
import app.logging.Logger2
import app.messages.model.MessageFolder
import app.messages.model.MessageStatus
import com.valnonix.mobilebankingkit.api.request.inbox.MessageIdentifierRequest
import com.valnonix.mobilebankingkit.api.request.inbox.UpdateReadStatusRequest
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.service.RenleFenService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Presenter for one secure mail thread. It keeps the loaded details in messages. Every operation
 * shows the loading overlay first and hides it again in a finally block.
 */
class RenleFenMessagePresenter(
    private val view: InboxView,
    private val coroutineContext: CoroutineContext,
    private val lastSummary: MessageSummary,
    private val renleFenService: RenleFenService,
    private val markReadOnLoad: Boolean
) {

    /**
     * Ids are stored as Double, the same type the request ids are converted to.
     */
    private val messageIds = ArrayList<Double>()
    private val messages: ArrayList<MessageDetails?> = arrayListOf()

    private fun bindSummary(summary: MessageSummary) {
        summary.subject?.let { view.showSender(it) }

        // Drafts can never be refreshed.
        if (summary.status == MessageStatus.DRAFT) {
            view.setRefreshing(false)
            return
        }

        // Refresh is enabled only when both flags are explicitly false. A null flag counts as true
        // here.
        view.setRefreshing(summary.isBroadcast == false && summary.isInformation == false)
    }

    /**
     * batch update to current state of currently selected items
     */
    private fun updateReadStatus(isRead: Boolean) {
        view.setLoadingOverlayVisible(true)
        val selectedMessages: List<MessageDetails?> = messages.filter { it?.selected == true }
        // Selected items that have no messageId are dropped. With nothing selected, an empty list
        // is still sent.
        val reqs: List<UpdateReadStatusRequest> = selectedMessages.mapNotNull { messageDetails ->
            messageDetails?.messageId?.let { UpdateReadStatusRequest(it.toDouble(), isRead) }
        }

        CoroutineScope(coroutineContext).launch {
            try {
                withContext(Dispatchers.IO) {
                    // The read status is updated before the details are fetched again, so the new
                    // list already shows the new status.
                    renleFenService.updateReadStatus(this, reqs)
                }
                val newDetailsList: List<MessageDetails?> =
                    renleFenService.getMessageDetails(this, lastSummary.ticketId, true)
                view.showLoading()
                messages.clear()
                messages.addAll(newDetailsList)
                view.scrollToTop()
            } catch (e: Exception) {
                view.hideEmpty()
            } finally {
                // NonCancellable lets this withContext run even when the scope is cancelled.
                // Without it the call would throw at once and the overlay would stay visible.
                withContext(NonCancellable) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
        // launch returns at once, so this runs before the read-status request has finished.
        view.onReadStatusUpdateStarted()
    }

    fun deleteConfirmed() {
        view.setLoadingOverlayVisible(true)
        val selectedMessages: List<MessageDetails?> = messages.filter { it?.selected == true }
        val reqs: List<MessageIdentifierRequest> = selectedMessages.mapNotNull { messageDetails ->
            messageDetails?.identifier?.let { MessageIdentifierRequest(it.toDouble()) }
        }

        CoroutineScope(coroutineContext).launch {
            try {
                renleFenService.deleteMessage(reqs)
                // remove local items
                for (selected in selectedMessages) {
                    // remove() drops the first element equal to each selected item, before the
                    // first survivor is bound.
                    messages.remove(selected)
                }
                if (messages.isEmpty()) {
                    view.clearList()
                } else {
                    view.showLoading()
                    // The first remaining message becomes the shown summary. A draft keeps DRAFT
                    // status whatever its status field holds.
                    messages.firstOrNull()?.let { firstItem ->
                        MessageSummary(
                            messageId = firstItem.messageId,
                            identifier = firstItem.identifier,
                            categoryId = firstItem.categoryId,
                            subject = firstItem.subject,
                            status = if (firstItem.isDraft) MessageStatus.DRAFT else firstItem.status,
                            isInformation = firstItem.isInformation,
                            isBroadcast = firstItem.isBroadcast,
                            categoryDescription = firstItem.categoryDescription,
                        ).also { summary ->
                            view.showMessageSummary(summary)
                            bindSummary(summary)
                        }
                    }
                    view.scrollToTop()
                }
            } catch (e: Exception) {
                view.showEmpty()
            } finally {
                withContext(NonCancellable) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    fun downloadAttachment(
        attachment: MessageAttachment,
        cacheDir: File,
        cachePath: String
    ) {
        // Without an attachmentId this returns before the overlay is shown, so nothing needs
        // hiding.
        val url = attachment.attachmentId ?: return
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val body = renleFenService.getMessageAttachment(url)
                val final = body.byteStream()
                // An attachment without a name is saved under the current time's text form.
                val name = attachment.attachmentName ?: System.currentTimeMillis().toString()
                coStreamFileToDisk(
                    final, name, cacheDir, cachePath
                ).let { file ->
                    view.showSubject(file)
                }

            } catch (ae: Exception) {
                Logger2.logError(ae)
                view.showError(ae)
            } finally {
                withContext(NonCancellable) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    /**
     * Set state of all members. false = disable mark/delete buttons
     */
    fun setAllSelected(show: Boolean) {
        for (item in messages) {
            item?.enableMarkAndDelete = show
            item?.selected = false
        }
        // Selection was just cleared on every item, so both buttons are disabled. show only sets
        // enableMarkAndDelete.
        view.setButtonsEnabled(false, false)
    }

    fun init() {
        view.setLoadingOverlayVisible(true)
        bindSummary(lastSummary)
        // Only inbox, non-broadcast messages that are unread, or unread information messages, are
        // marked read before loading.
        if (
            lastSummary.folderType == MessageFolder.INBOX &&
            lastSummary.isBroadcast == false &&
            (lastSummary.status == MessageStatus.UNREAD || (lastSummary.status == MessageStatus.INFORMATION && !lastSummary.isReadOrDraft()))
        ) {
            //set message read!
            val readStatusList = arrayListOf<UpdateReadStatusRequest>()
            // With a null messageId, an empty request list is still sent.
            if (lastSummary.messageId != null) {
                readStatusList.add(UpdateReadStatusRequest(
                    messageId = lastSummary.messageId!!.toDouble(),
                    Read = true,
                ))
            }
            CoroutineScope(coroutineContext).launch {
                try {
                    withContext(Dispatchers.IO) {
                        renleFenService.updateReadStatus(this, readStatusList)
                    }
                    val messageList =
                        renleFenService.getMessageDetails(this, lastSummary.ticketId, markReadOnLoad)
                    // An empty result leaves the local list and the view unchanged.
                    if (messageList.isNotEmpty()) {
                        this@RenleFenMessagePresenter.messages.addAll(messageList)
                        if (lastSummary.messageId != null) {
                            messageIds.add(lastSummary.messageId!!.toDouble())
                        }
                        view.showMessages(this@RenleFenMessagePresenter.messages)
                        view.showAmounts(messageIds)
                    }
                } catch (ae: Exception) {
                    view.showError(ae)
                } finally {
                    withContext(NonCancellable) {
                        view.setLoadingOverlayVisible(false)
                    }
                }
            }
            // Return so the plain load below does not run a second time.
            return
        }

        CoroutineScope(coroutineContext).launch {
            try {
                val messageList = renleFenService.getMessageDetails(this, lastSummary.ticketId, markReadOnLoad)
                Logger2.debug("RenleFenMessagePresenter total: ${messageList.size}")
                if (messageList.isNotEmpty()) {
                    this@RenleFenMessagePresenter.messages.addAll(messageList)
                    view.showMessages(this@RenleFenMessagePresenter.messages)
                }
            } catch (ae: Exception) {
                Logger2.logError(ae)
                view.showError(ae)
            } finally {
                withContext(NonCancellable) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    fun markAllAsRead() {
        updateReadStatus(true)
    }

    fun markAsReadOnMessageTap(messageDetails: MessageDetails) {
        view.setLoadingOverlayVisible(true)
        val readStatusList = arrayListOf<UpdateReadStatusRequest>()
        if (messageDetails.messageId != null) {
            readStatusList.add(UpdateReadStatusRequest(
                messageId = messageDetails.messageId!!.toDouble(),
                Read = true,
            ))
        }
        CoroutineScope(coroutineContext).launch {
            try {
                withContext(Dispatchers.IO) {
                    renleFenService.updateReadStatus(this, readStatusList)
                }
                val messageList =
                    renleFenService.getMessageDetails(this, lastSummary.ticketId, true)
                this@RenleFenMessagePresenter.messages.clear()
                this@RenleFenMessagePresenter.messages.addAll(messageList)
                view.scrollToTop()
            } catch (e: Exception) {
                view.hideEmpty()
            } finally {
                withContext(NonCancellable) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    fun markAllAsUnread() {
        updateReadStatus(false)
    }

    fun toggleSelection(messageDetails: MessageDetails, unreadCount: Int) {
        // The toggle is applied first so that the count below includes it.
        messageDetails.selected = !messageDetails.selected
        val selectedItems = messages.filter { m -> m?.selected == true }
        val nitems = selectedItems.size
        // If the count exceeds view.selectedPosition, the toggle is undone. For example, with a
        // limit of 3, a fourth selection is reverted.
        if (nitems > view.selectedPosition) {
            messageDetails.selected = false
            view.hideLoading()
            return
        }
        view.showUnreadCount(unreadCount)
        // The first flag needs every selected item to be in INBOX. The second only needs any
        // selection.
        val enabledDelete = selectedItems.none { item -> item?.folderType != MessageFolder.INBOX }
        val enabled = nitems > 0
        view.setButtonsEnabled(enabled && enabledDelete, enabled)
    }
}
