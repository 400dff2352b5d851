/*
 * Backs the screen for writing an inbox message: a new message, a reply to an existing one, or a
 * saved draft. All UI state lives in one MutableStateFlow that the screen reads through
 * observeState, and every method updates it by copying the current value. On creation it either
 * loads the enquiry categories or, for an existing draft, loads that draft's attachments.
 * uploadFile checks size and count limits, sends the file as base64 chunks and clears
 * isUploadComplete while it runs. sendMessage refuses to proceed until that upload finishes, then
 * picks one of five service calls depending on saveAsDraft, summary and details.
 */
package app.renlefen.compose

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.StringUtils
import app.inbox.state.ComposeMessageUiState
import app.inbox.state.ErrorUiState
import app.logging.Logger2
import app.messages.model.UploadAttachment
import app.resources.ResourceIds
import app.util.readBase64Chunks
import com.valnonix.mobilebankingkit.api.request.inbox.AttachmentChunkRequest
import com.valnonix.mobilebankingkit.api.request.inbox.ComposeMailRequest
import com.valnonix.mobilebankingkit.api.request.inbox.DraftMessageRequest
import com.valnonix.mobilebankingkit.api.request.inbox.DraftReplyMessageRequest
import com.valnonix.mobilebankingkit.api.request.inbox.MessageIdentifierRequest
import com.valnonix.mobilebankingkit.api.request.inbox.MessageReplyRequest
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetItem
import com.google.firebase.perf.util.StorageUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID

/**
 * summary is set when replying to a message, and details is set when reopening a saved draft. When
 * both are null, sendMessage falls through to a plain new message.
 */
class ComposeMessageViewModel(
    private val summary: MessageSummary? = null,
    private val details: MessageDetails? = null
) :
    ViewModel() {
    /**
     * Limits are read once at construction, in kilobytes. When the config is missing or a field is
     * null, they fall back to 2048 KB per file, 2048 KB total and one attachment.
     */
    private val maxFileSizeKb: Long =
        ServiceLocator.getNetworkMonitor().getConfig()?.messageInboxMaxFileSize ?: 2048L
    private val maxFileCount: Int =
        ServiceLocator.getNetworkMonitor().getConfig()?.messageInboxMaxAttachments ?: 1
    private val maxTotalSizeKb: Long =
        ServiceLocator.getNetworkMonitor().getConfig()?.maxAttachmentsFileSizeKb ?: 2048L
    /**
     * Single source of UI state; the public view of it is the read-only flow from observeState.
     */
    private val state: MutableStateFlow<ComposeMessageUiState> =
        MutableStateFlow(ComposeMessageUiState())

    init {
        // isLoading stays true until the coroutine below finishes; both branches clear it on
        // success, on an empty result and on an exception.
        state.value = state.value.copy(isLoading = true)

        // Without details there is no draft, so only the categories are fetched; with details, the
        // enquiry type list is never loaded here.
        if (details == null) {
            viewModelScope.launch {
                try {
                    val categoryList = ServiceLocator.securityService.getUserMessageCategory()
                    // An empty category list leaves enquiryTypeList at its default and only stops
                    // the loading indicator.
                    if (categoryList.isNotEmpty()) {
                        state.value = state.value.copy(
                            isLoading = false,
                            enquiryTypeList = SnapshotStateList<BottomSheetItem>().apply {
                                // A null description becomes an empty label rather than dropping
                                // the category.
                                addAll(categoryList.map { category ->
                                    BottomSheetItem(
                                        id = category.id, label = category.description.orEmpty()
                                    )
                                })
                            },
                        )
                    } else {
                        state.value = state.value.copy(isLoading = false)
                    }
                } catch (e: Exception) {
                    Logger2.logError(e)
                    state.value =
                        state.value.copy(isLoading = false, errorUiState = ErrorUiState(error = e))
                }
            }
        } else {
            viewModelScope.launch {
                try {
                    val securityService = ServiceLocator.securityService
                    // Fetches the attachments already stored on the draft being reopened.
                    val attachments =
                        securityService.getAttachments(
                            messageId = details?.messageId,
                            identifier = details?.identifier,
                            isReplyMade = details?.isReplyMade
                        )
                    if (attachments.isNotEmpty()) {
                        val newList = state.value.uploadAttachmentList
                        // Each server attachment is added as already uploaded with its server id,
                        // so sendMessage includes it in attachmentIds and deleteFile will accept
                        // it. A missing name becomes "Empty file name".
                        attachments.forEach { attachment ->
                            newList.add(
                                UploadAttachment(
                                    attachment.attachmentId,
                                    attachment.attachmentName ?: "Empty file name",
                                    isUploaded = true
                                )
                            )
                        }
                        state.value = state.value.copy(
                            isLoading = false, uploadAttachmentList = newList
                        )
                    } else {
                        state.value = state.value.copy(isLoading = false)
                    }
                } catch (e: Exception) {
                    Logger2.logError(e)
                    state.value =
                        state.value.copy(isLoading = false, errorUiState = ErrorUiState(error = e))
                }
            }
        }

    }

    /**
     * Read-only view, so the screen can observe state but never write to it.
     */
    fun observeState(): StateFlow<ComposeMessageUiState> = state.asStateFlow()

    fun clearError() =
        run { state.value = state.value.copy(errorUiState = null) }

    /**
     * Marks as selected every item whose id equals the chosen one and unselects the rest.
     * Selecting an id absent from the list therefore clears all selections.
     */
    fun selectOption(selected: BottomSheetItem) {
        val enquiryTypeList = state.value.enquiryTypeList
        repeat(enquiryTypeList.size) {
            enquiryTypeList[it] = enquiryTypeList[it].copy(
                isSelected = enquiryTypeList[it].id == selected.id
            )
        }
        state.value = state.value.copy(enquiryTypeList = enquiryTypeList)
    }

    fun dismissError() =
        run { state.value = state.value.copy(enquiryError = null) }

    /**
     * Clears only subjectError; the enquiry and body errors are left as they are.
     */
    fun dismissDialog() =
        run { state.value = state.value.copy(subjectError = null) }

    /**
     * Clears only bodyError.
     */
    fun clearMessage() =
        run { state.value = state.value.copy(bodyError = null) }

    fun deleteDraft(successNav: () -> Unit) {
        // Without a draft identifier there is nothing to delete, so this returns before the
        // loading indicator is shown.
        val messageIdentifierNumber = details?.identifier?.toDouble() ?: return
        state.value = state.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val messageIdentifierList = ArrayList<MessageIdentifierRequest>()
                messageIdentifierList.add(MessageIdentifierRequest(messageIdentifierNumber))
                // The delete request takes a list; here it always holds exactly the one draft
                // identifier.
                ServiceLocator.securityService.deleteMessage(messageIdentifierList)
                state.value =
                    state.value.copy(
                        isLoading = false
                    )
                // Navigation runs only after the delete call returns; on an exception the error is
                // shown and successNav is not called.
                successNav()
            } catch (e: Exception) {
                state.value = state.value.copy(
                    isLoading = false,
                    errorUiState = ErrorUiState(error = e)
                )
            }

        }
    }

    /**
     * All checks run before any network call, so every failing field gets its message in one pass.
     * categoryId is required in every mode, including replies, even though the reply requests do
     * not send it.
     */
    fun sendMessage(
        categoryId: Int?,
        subject: String?,
        body: String?,
        saveAsDraft: Boolean,
        successNav: () -> Unit
    ) {
        // Loading is set before validation; the invalid path below clears it again in the same
        // copy that applies the errors.
        state.value = state.value.copy(isLoading = true)

        var enquiryTypeError: String? = null
        var subjectError: String? = null
        var bodyError: String? = null
        var errorUiState: ErrorUiState? = null
        var isValid = true

        if (categoryId == null) {
            enquiryTypeError = StringUtils.getString(ResourceIds.enquiryTypeRequired)
            isValid = false
        }

        if (subject.isNullOrBlank()) {
            subjectError = StringUtils.getString(ResourceIds.subjectRequired)
            isValid = false
        }

        if (body.isNullOrBlank()) {
            bodyError = StringUtils.getString(ResourceIds.messageBodyRequired)
            isValid = false
        }

        // A draft cannot be saved while the attachment list holds any entry; the user gets the
        // draft attachment warning instead.
        if (saveAsDraft && state.value.uploadAttachmentList.isNotEmpty()) {
            errorUiState = ErrorUiState(
                showDraftAttachmentWarning = true
            )
            isValid = false
        }
        // An upload still in progress blocks sending. When both this and the draft check fail,
        // this later assignment replaces the draft warning, so only the upload error is shown.
        if (!state.value.isUploadComplete) {
            errorUiState = ErrorUiState(
                showUploadNotCompleteError = true
            )
            isValid = false
        }

        if (isValid) {
            viewModelScope.launch {
                try {
                    val securityService = ServiceLocator.securityService
                    // Only entries that finished uploading and have an id are sent. Their ids are
                    // either the UUID set in uploadFile or the server attachmentId loaded in init.
                    val attachmentIds =
                        state.value.uploadAttachmentList
                            .filter { uploadAttachment -> uploadAttachment.isUploaded && uploadAttachment.id != null }
                            .map { uploadAttachment -> uploadAttachment.id!! }

                    when {
                        // reply existing message
                        saveAsDraft && summary != null -> securityService.saveReplyToDraft(
                            DraftReplyMessageRequest(
                                replyMessageIdentifier = summary.identifier,
                                messageId = details?.messageId,
                                response = body?.trim(),
                                attachmentIds = attachmentIds
                            )
                        )

                        // new message
                        saveAsDraft && summary == null -> securityService.saveAsDraftMessage(
                            (DraftMessageRequest(
                                messageId = details?.messageId,
                                categoryId = categoryId,
                                subject = subject?.trim(),
                                body = body?.trim(),
                                attachmentIds = attachmentIds
                            ))
                        )

                        // Sending a reply uses the identifiers from summary. When summary is null
                        // and details is set, the next branch sends the saved draft using
                        // details.categoryId, ignoring the categoryId argument. With both null,
                        // the final branch sends a new message.
                        !saveAsDraft && summary != null -> securityService.replyMessage(
                            MessageReplyRequest(
                                identifier = summary.identifier,
                                messageId = summary.messageId,
                                response = body?.trim(),
                                attachmentIds = attachmentIds,
                            )
                        )

                        !saveAsDraft && details != null -> securityService.sendMessageDraft(
                            (DraftMessageRequest(
                                messageId = details.messageId,
                                categoryId = details.categoryId,
                                subject = subject?.trim(),
                                body = body?.trim(),
                                attachmentIds = attachmentIds
                            ))
                        )

                        else -> securityService.sendMessage(
                            ComposeMailRequest(
                                categoryId = categoryId,
                                subject = subject?.trim(),
                                attachmentIds = attachmentIds,
                                body = body?.trim(),
                            )
                        )
                    }
                    // successNav runs only after whichever service call was chosen returns without
                    // throwing.
                    state.value = state.value.copy(
                        isLoading = false
                    )
                    successNav()
                } catch (e: Exception) {
                    Logger2.logError(e)
                    // A failed draft save shows the exception itself, while a failed send shows
                    // only the generic isSendError flag.
                    if (saveAsDraft)
                        state.value =
                            state.value.copy(
                                isLoading = false,
                                errorUiState = ErrorUiState(
                                    error = e
                                )
                            )
                    else
                        state.value =
                            state.value.copy(
                                isLoading = false,
                                errorUiState = ErrorUiState(
                                    isSendError = true
                                )
                            )
                }
            }
        } else {
            // Applies all collected errors in one copy; a null here also clears an error left from
            // an earlier attempt.
            state.value = state.value.copy(
                isLoading = false,
                enquiryError = enquiryTypeError,
                subjectError = subjectError,
                bodyError = bodyError,
                errorUiState = errorUiState
            )
        }
    }

    fun uploadFile(file: File) {
        Logger2.debug("get file: ${file.name} file size is: ${file.length()}")
        // Marking the upload incomplete first blocks sendMessage; every exit path below sets it
        // back to true.
        state.value = state.value.copy(isUploadComplete = false)
        val newList = state.value.uploadAttachmentList
        // The running total counts only entries that hold a local file. Attachments loaded from
        // the server have no file and add 0 to the size, but they still count toward maxFileCount.
        var totalFileSize = 0L
        newList.forEach { attachment ->
            totalFileSize += (attachment.file?.length() ?: 0L)
        }
        // Any one limit being exceeded rejects the file. With the defaults, a 3,145,728-byte file
        // is 3072 KB, which is above 2048 and is rejected. A second file when one is already
        // listed gives 1 + 1 > 1 and is rejected too. The message reports 2048 KB as "2 MB".
        if (StorageUnit.BYTES.toKilobytes(file.length()) > maxFileSizeKb || newList.size + 1 > maxFileCount || StorageUnit.BYTES
                .toKilobytes(totalFileSize + file.length()) > maxTotalSizeKb
        ) {
            state.value = state.value.copy(
                isUploadComplete = true,
                errorUiState = ErrorUiState(
                    showUploadAttachmentLimitError = StringUtils.format(
                        ResourceIds.attachmentLimitExceeded,
                        (StorageUnit.KILOBYTES
                            .toMegabytes(maxFileSizeKb)).toString() + " MB",
                        (StorageUnit.KILOBYTES
                            .toMegabytes(maxTotalSizeKb)).toString() + " MB",
                        maxFileCount
                    )
                )
            )
            return
        }

        // The entry has no id until its upload succeeds, so deleteFile ignores it and sendMessage
        // leaves it out while it is pending.
        val uploadItem = UploadAttachment(
            id = null,
            name = file.name,
            file = file,
            isUploaded = false,
        )
        newList.add(uploadItem)
        state.value = state.value.copy(uploadAttachmentList = newList)

        // split the file into base64 chunks of 100 KB
        val attachmentChunks = mutableListOf<AttachmentChunkRequest>()
        // One UUID is shared by every chunk of this file, and it becomes the attachment id once
        // the upload succeeds.
        val uuid = UUID.randomUUID().toString()
        val base64Chunks: List<String>? =
            uploadItem.file?.let { it.readBase64Chunks(chunkSize = 100 * 1024) }
        // Chunk numbers start at 1. currentChunSize is the length of the prefixed string rather
        // than of the raw chunk: the prefix "data:;base64," is 13 characters, so a 4-character
        // chunk reports 17. totalSize is the file length in bytes. A missing mimeType is sent as
        // text/plain.
        base64Chunks?.forEachIndexed { index, chunk ->
            attachmentChunks.add(
                AttachmentChunkRequest(
                    chunkNumber = index + 1,
                    uniqueIdentifier = uuid,
                    currentChunSize = "data:;base64,${chunk}".length,
                    totalChunks = base64Chunks.size,
                    totalSize = uploadItem.file!!.length(),
                    fileName = uploadItem.name,
                    mimeType = uploadItem.mimeType ?: "text/plain",
                    data = "data:;base64,${chunk}"
                )
            )
        }
        viewModelScope.launch {
            // This is the same list instance the state already holds, so the edits below change it
            // in place before it is written back.
            val currentList = state.value.uploadAttachmentList
            try {
                // The coroutine's own scope is passed to the service together with every chunk at
                // once.
                val response = ServiceLocator.securityService.uploadAttachmentByChunks(
                    this,
                    attachmentChunks
                )
                // A null status is treated like a failure: the entry is removed without setting an
                // error. On success the entry at its index is replaced with the UUID as its id and
                // marked uploaded.
                if (response.isSuccessStatusCode == true) {
                    // indexOf finds the entry by equality with the value added before the upload
                    // started.
                    val index = currentList.indexOf(uploadItem)
                    currentList[index] = uploadItem.copy(
                        id = uuid,
                        isUploaded = true
                    )
                } else {
                    currentList.remove(uploadItem)
                }
                state.value =
                    state.value.copy(uploadAttachmentList = currentList, isUploadComplete = true)
            } catch (e: Exception) {
                // On an exception the pending entry is dropped and the upload failure flag is
                // shown.
                currentList.remove(uploadItem)
                state.value = state.value.copy(
                    uploadAttachmentList = currentList,
                    isUploadComplete = true,
                    errorUiState = ErrorUiState(showFailToUploadError = true)
                )
            }
        }
    }

    fun deleteFile(uploadAttachment: UploadAttachment) {
        // Entries without an id, meaning an upload still pending or never finished, cannot be
        // removed through this method.
        if (uploadAttachment.id == null) return
        viewModelScope.launch {
            val newList = state.value.uploadAttachmentList
            try {
                // Only the local list changes here; no service call is made for the removed
                // attachment.
                newList.remove(uploadAttachment)
                state.value = state.value.copy(uploadAttachmentList = newList)
            } catch (_: Exception) {
            }
        }
    }
}
