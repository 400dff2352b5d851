/*
 * Drives a screen for composing, replying to and saving drafts of inbox messages with file
 * attachments. Attachment limits and allowed extensions are read from the config when the
 * presenter is built. init() must run first: it creates the attachment list that every other
 * method reads, and it loads categories, plus draft attachments for an existing message. Accepted
 * files are split into base64 chunks that share one random id and are uploaded; on success that id
 * becomes the attachment id. Each send or draft action sends the uploaded ids and shows the
 * loading overlay until its coroutine ends.
 */
package app.renlefen.success

import app.logging.Logger2
import app.messages.model.UploadAttachment
import app.util.readBase64Chunks
import com.valnonix.mobilebankingkit.api.request.inbox.AttachmentChunkRequest
import com.valnonix.mobilebankingkit.api.request.inbox.ComposeMailRequest
import com.valnonix.mobilebankingkit.api.request.inbox.DraftMessageRequest
import com.valnonix.mobilebankingkit.api.request.inbox.DraftReplyMessageRequest
import com.valnonix.mobilebankingkit.api.request.inbox.MessageReplyRequest
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.RenleFenService
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import com.google.firebase.perf.util.StorageUnit
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RenleFenPresenter(private val view: RenleFenView,
                          private val coroutineContext: CoroutineContext,
                          private var messageDetails: MessageDetails?,
                          private val renleFenService: RenleFenService,
                          private val configService: ConfigurationService) {

    /**
     * Created in init(); a method that reads it before then fails with the lateinit access
     * exception. It holds both draft attachments, which arrive already uploaded, and local files,
     * which stay pending until their upload finishes.
     */
    private lateinit var uploadAttachmentList: MutableList<UploadAttachment>

    /**
     * Filled once from a comma-separated config value, with each entry trimmed. It stays empty
     * when the config or that value is null, and is passed unchanged to the file picker.
     */
    private val allowedFileTypes: MutableList<String> = arrayListOf()

    init {
        configService.getConfig()?.messageInboxSmAllowedAttachments?.split(",")?.forEach { ext ->
            allowedFileTypes.add(ext.trim())
        }
    }

    /**
     * These limits are used by uploadFile. When the config or the field is null they fall back to
     * 2048 KB per file, at most one file and 2048 KB in total. With the default count of 1, a
     * second file is rejected because 1 + 1 > 1.
     */
    private val maxFileSizeKb =
            configService.getConfig()?.messageInboxMaxFileSize ?: 2048
    private val maxFileCount = configService.getConfig()?.messageInboxMaxAttachments ?: 1
    private val maxTotalSizeKb: Long =
            configService.getConfig()?.maxAttachmentsFileSizeKb ?: 2048

    /**
     * Also called from the upload coroutine when an upload fails, so the rejected file drops out
     * of the list and the view redraws.
     */
    private fun removeAttachment(uploadAttachment: UploadAttachment) {
        uploadAttachmentList.remove(uploadAttachment)
        view.notifyAttachmentsChanged()
    }

    /**
     * Only attachments with an id are removed. Pending uploads have no id until their upload
     * succeeds, so clicks on them are ignored.
     */
    fun onAttachmentRemoveClicked(uploadAttachment: UploadAttachment) {
        if (uploadAttachment.id != null) {
            removeAttachment(uploadAttachment)
        }
    }

    /**
     * Must be called before any other method. It replaces the list, so any attachments added
     * earlier are dropped.
     */
    fun init() {
        uploadAttachmentList = arrayListOf()
        view.showAttachments(uploadAttachmentList)
        // Falls back to 1000 when no limit is configured.
        val limit = configService.getConfig()?.messageInboxMessageSizeLimit ?: 1000
        view.setMessageMaxLength(limit)
        // The overlay is hidden again in the finally block of whichever coroutine runs, on success
        // or on error.
        view.setLoadingOverlayVisible(true)
        // No message details means a new message. Only categories are needed, and the early return
        // skips the draft loading below.
        if (messageDetails == null) {
            CoroutineScope(coroutineContext).launch {
                try {
                    val response = renleFenService.getUserMessageCategory()
                    // An empty category list leaves the view's categories unset rather than
                    // clearing them.
                    if (response.isNotEmpty()) {
                        view.setCategories(response.map {
                            GenericViewModel(it.id, it.description
                                    ?: "")
                        })
                    }
                } catch (ex: Exception) {
                    Logger2.logError(ex)
                    view.showError(ex)
                } finally {
                    withContext(Dispatchers.Main) {
                        view.setLoadingOverlayVisible(false)
                    }
                }
            }
            return
        }

        CoroutineScope(coroutineContext).launch {
            try {
                // Fetches categories and the draft's existing attachments in one call, passing
                // this coroutine's scope. first holds the categories and second holds the
                // attachments.
                val response = renleFenService.zipCategoryAndDraftAttachments(this,
                        messageDetails?.messageId, messageDetails?.identifier, messageDetails?.isReplyMade)

                if (response.first.isNotEmpty()) {
                    view.setCategories(response.first.map {
                        GenericViewModel(it.id, it.description
                                ?: "")
                    })
                }

                if (response.second.isNotEmpty()) {
                    // Draft attachments are already on the server, so they enter as uploaded with
                    // their server id and are counted by the send and draft methods. A missing
                    // name shows as "Empty file name".
                    response.second.forEach {
                        uploadAttachmentList.add(UploadAttachment(it.attachmentId, it.attachmentName
                                ?: "Empty file name", isUploaded = true))
                    }
                    view.notifyAttachmentsChanged()
                }

            } catch (ex: Exception) {
                Logger2.logError(ex)
                view.showError(ex)
            } finally {
                withContext(Dispatchers.Main) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    fun showFileExtensions() {
        view.pickFile(allowedFileTypes)
    }

    /**
     * Uses the identifier, message id and body passed by the caller rather than messageDetails,
     * unlike the draft methods.
     */
    fun replyMessage(identifier: Double?, messageId: Double?, body: String?) {
        view.setLoadingOverlayVisible(true)

        CoroutineScope(coroutineContext).launch {
            try {
                val message = body?.trim()
                // Only finished uploads with an id are sent, and files still uploading are left
                // out. The filter is what makes the non-null assertion in map hold.
                val attachmentIds = uploadAttachmentList.filter { it.isUploaded && it.id != null }.map { it.id!! }
                val request = MessageReplyRequest(messageId, identifier, message, null, attachmentIds)
                renleFenService.replyMessage(request)
                view.openSendSuccess()
            } catch (ex: Exception) {
                Logger2.logError(ex)
                view.showError(ex)
            } finally {
                withContext(Dispatchers.Main) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    /**
     * Reads category, subject and body from messageDetails, so updateMessageDetails must run first
     * to capture the current input. Subject and body are trimmed.
     */
    fun saveAsDraft() {
        view.setLoadingOverlayVisible(true)

        CoroutineScope(coroutineContext).launch {
            try {
                val messageId = messageDetails?.messageId
                val categoryId = messageDetails?.categoryId
                val subject = messageDetails?.subject?.trim()
                val body = messageDetails?.body?.trim()
                val attachmentIds = uploadAttachmentList.filter { it.isUploaded && it.id != null }.map { it.id!! }
                val request = DraftMessageRequest(messageId, categoryId, subject, body, attachmentIds)
                renleFenService.saveAsDraftMessage(request)
                view.openDraftSuccess()
            } catch (ex: Exception) {
                Logger2.logError(ex)
                view.showError(ex)
            } finally {
                withContext(Dispatchers.Main) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    /**
     * The identifier comes from the caller, while the message id and body come from messageDetails
     * as last set by updateMessageDetails.
     */
    fun saveReplyAsDraft(identifier: Double) {
        view.setLoadingOverlayVisible(true)

        CoroutineScope(coroutineContext).launch {
            try {
                val messageIdentifier = identifier
                val messageId = messageDetails?.messageId
                val message = messageDetails?.body?.trim()
                val attachmentIds = uploadAttachmentList.filter { it.isUploaded && it.id != null }.map { it.id!! }
                val request = DraftReplyMessageRequest(messageIdentifier, messageId, message, attachmentIds)
                renleFenService.saveReplyToDraft(request)
                view.openDraftSuccess()
            } catch (ex: Exception) {
                Logger2.logError(ex)
                view.showError(ex)
            } finally {
                withContext(Dispatchers.Main) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    /**
     * Builds a new message from the parameters alone, with the same attachment filtering as the
     * other send methods.
     */
    fun sendMessage(categoryId: Int?, subject: String?, body: String?) {
        view.setLoadingOverlayVisible(true)

        CoroutineScope(coroutineContext).launch {
            try {
                val subjectTrimmed = subject?.trim()
                val bodyTrimmed = body?.trim()
                val attachmentIds = uploadAttachmentList.filter { it.isUploaded && it.id != null }.map { it.id!! }
                val request = ComposeMailRequest(null, categoryId, subjectTrimmed, attachmentIds, bodyTrimmed)
                renleFenService.sendMessage(request)
                view.openSendSuccess()
            } catch (ex: Exception) {
                Logger2.logError(ex)
                view.showError(ex)
            } finally {
                withContext(Dispatchers.Main) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    /**
     * Sends the stored draft using the same fields as saveAsDraft, but with a different service
     * call and the send success screen.
     */
    fun sendMessageDraft() {
        view.setLoadingOverlayVisible(true)

        CoroutineScope(coroutineContext).launch {
            try {

                val messageId = messageDetails?.messageId
                val categoryId = messageDetails?.categoryId
                val subject = messageDetails?.subject?.trim()
                val bodyTrimmed = messageDetails?.body?.trim()
                val attachmentIds = uploadAttachmentList.filter { it.isUploaded && it.id != null }.map { it.id!! }
                val request = DraftMessageRequest(messageId, categoryId, subject, bodyTrimmed, attachmentIds)
                renleFenService.sendMessageDraft(request)
                view.openSendSuccess()
            } catch (ex: Exception) {
                Logger2.logError(ex)
                view.showError(ex)
            } finally {
                withContext(Dispatchers.Main) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    /**
     * copy keeps any fields not named here, such as the identifier and reply flag read in init().
     * When no details exist yet, a new object is built from these four values.
     */
    fun updateMessageDetails(messageId: Double?, categoryId: Int?, subject: String?, body: String) {
        messageDetails =
                messageDetails?.copy(body = body, categoryId = categoryId, subject = subject, messageId = messageId) ?: MessageDetails(
                        body = body, categoryId = categoryId, subject = subject, messageId = messageId)
    }

    fun uploadFile(file: File) {
        Logger2.debug("get file: ${file.name} file size is: ${file.length()}")
        // Attachments are marked invalid while a file is checked and uploaded. The finally block
        // of the upload coroutine marks them valid again.
        view.setAttachmentsValid(false)

        // Sums the byte lengths of the listed files. Draft attachments have no local file and
        // count as 0. The new file's length is added before the total is converted to kilobytes
        // for the check.
        val sumOfCurrentAttachmentsKb =
                uploadAttachmentList.map { it.file?.length() ?: 0 }.sum()

        // All three limits must hold: the size of the file itself, the count after adding it, and
        // the total size. With the defaults, an empty list and a 1500 KB file pass, and a second
        // file then fails the count check.
        if (StorageUnit.BYTES.toKilobytes(file.length()) <= maxFileSizeKb && uploadAttachmentList.size + 1 <= maxFileCount &&
                StorageUnit.BYTES.toKilobytes(sumOfCurrentAttachmentsKb + file.length()) <= maxTotalSizeKb) {
            // Added before the upload starts and with no id, so it is shown but cannot be removed
            // or sent until the upload succeeds.
            val uploadAttachment = UploadAttachment(id = null, name = file.name, file = file, isUploaded = false)

            uploadAttachmentList.add(uploadAttachment)
            view.notifyAttachmentsChanged()

            val attachmentsChunks = ArrayList<AttachmentChunkRequest>()

            // Shared upload id for all chunks of this file
            val uuid = UUID.randomUUID().toString()

            val base64Chunks = uploadAttachment.file?.let {
                it.readBase64Chunks(
                        102400
                )
            }
            // Chunk numbers start at 1, and every chunk carries the same uuid, the chunk count and
            // the full file size. A file read into 3 chunks yields numbers 1, 2 and 3, each with a
            // total of 3.
            base64Chunks?.forEachIndexed { index, chunk ->
                val base64String = "data:;base64,$chunk"
                // The length counts the data-URI prefix as well as the base64 text.
                val length = base64String.length
                val totalChunks = base64Chunks.size
                val fileSizeBytes = uploadAttachment.file!!.length()
                val filename = uploadAttachment.name
                // Falls back to text/plain when the attachment has no MIME type.
                val mimeType = uploadAttachment.mimeType ?: "text/plain"

                attachmentsChunks.add(AttachmentChunkRequest(index + 1, uuid, length, totalChunks, fileSizeBytes,
                        filename, mimeType, base64String))
            }

            CoroutineScope(coroutineContext).launch {
                try {
                    val response = renleFenService.uploadAttachmentByChunks(this, attachmentsChunks)
                    // A null status counts as failure, the same as false, and removes the
                    // attachment.
                    if (response.isSuccessStatusCode == true) {
                        // The shared chunk uuid becomes the attachment's id, and that id is what
                        // the send and draft requests later carry.
                        uploadAttachment.id = uuid
                        uploadAttachment.isUploaded = true
                        view.notifyAttachmentsChanged()
                    } else {
                        removeAttachment(uploadAttachment)
                    }
                } catch (ex: Exception) {
                    view.showGenericError()
                    removeAttachment(uploadAttachment)
                } finally {
                    withContext(Dispatchers.Main) {
                        view.setAttachmentsValid(true)
                    }
                }
            }

        } else {
            // Rejected files are not added. The view receives the per-file and total limits
            // converted to megabytes, plus the file count limit.
            view.showFileSizeError(StorageUnit.KILOBYTES.toMegabytes(maxFileSizeKb).toString() + " MB",
                    StorageUnit.KILOBYTES.toMegabytes(maxTotalSizeKb).toString() + " MB",
                    maxFileCount)
        }
    }
}
