/*
 * Wraps the secure-messaging API in coroutine calls and one RxJava call. It covers message
 * summaries across the draft, inbox and outbox folders, message details, categories, attachments,
 * and the write calls for sending, drafting, replying, deleting, marking read and chunked uploads.
 * Summaries and categories live in companion-level caches shared by every instance. The delete,
 * reply, draft, send and read-status calls clear the summary cache, so the next
 * getAllMessageSummary reloads from the server. Write-call bodies are built by serializing the
 * request with Gson, with HTML escaping turned off.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import app.util.Cache
import com.valnonix.mobilebankingkit.api.RenleFenApi
import com.valnonix.mobilebankingkit.api.request.inbox.AttachmentChunkRequest
import com.valnonix.mobilebankingkit.api.request.inbox.ComposeMailRequest
import com.valnonix.mobilebankingkit.api.request.inbox.DraftMessageRequest
import com.valnonix.mobilebankingkit.api.request.inbox.DraftReplyMessageRequest
import com.valnonix.mobilebankingkit.api.request.inbox.MailboxNoticesRequest
import com.valnonix.mobilebankingkit.api.request.inbox.MessageCategoryRequest
import com.valnonix.mobilebankingkit.api.request.inbox.MessageIdentifierRequest
import com.valnonix.mobilebankingkit.api.request.inbox.MessageReplyRequest
import com.valnonix.mobilebankingkit.api.request.inbox.MessageSummaryRequest
import com.valnonix.mobilebankingkit.api.request.inbox.SendDraftMessageRequest
import com.valnonix.mobilebankingkit.api.request.inbox.UpdateReadStatusRequest
import com.valnonix.mobilebankingkit.api.response.inbox.ReplyMessageResponse
import com.valnonix.mobilebankingkit.api.response.inbox.SaveDraftResponse
import com.valnonix.mobilebankingkit.api.response.inbox.SendMessageDaftResponse
import com.valnonix.mobilebankingkit.api.response.inbox.UnreadMessagesSummaryResponse
import com.valnonix.mobilebankingkit.api.response.inbox.UploadAttachmentResponse
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import com.google.gson.GsonBuilder
import org.threeten.bp.LocalDateTime
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.Logger
import app.messages.model.MessageCategory
import app.messages.model.MessageFolder
import app.messages.model.MessageStatus
import app.messages.model.UserType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Holds no cached data itself apart from a working buffer for summary loading; the cached results
 * sit in the companion object.
 */
class RenleFenService(private val renleFenApi: RenleFenApi) {

    companion object {
        /**
         * Volatile so a thread sees an instance written by another thread; creation itself is
         * serialized by the synchronized getInstance.
         */
        @Volatile
        private var instance: RenleFenService? = null

        /**
         * Both caches belong to the companion, so clearing them from any instance or static call
         * affects every instance.
         */
        private val messageSummaryCache: Cache<List<MessageSummary>> = Cache(emptyList())
        private val categoryCache: Cache<List<MessageCategory>> = Cache(emptyList())

        /**
         * Builds the API client lazily on the first call and returns that same instance on every
         * later call.
         */
        @Synchronized
        fun getInstance(): RenleFenService {
            if (instance == null) {
                val builder = ServiceBuilder
                val renleFenApi = builder.createService(ApiEnvironment.DA_DV3).create(RenleFenApi::class.java)
                instance = RenleFenService(renleFenApi)
            }
            return instance!!
        }

         /**
          * Drops only the summaries; categories stay cached until clearAllCaches is called.
          */
         fun clearMessageSummaries() {
            messageSummaryCache.clear()
        }

        fun clearAllCaches() {
            messageSummaryCache.clear()
            categoryCache.clear()
        }

    }

    /**
     * Working buffer that the three concurrent folder loads append into; it holds data only while
     * getAllMessageSummary runs and is emptied afterwards.
     */
    private val messageSummaries = ArrayList<MessageSummary>()

    /**
     * Fetches one page, appends its messages and then recurses for the next page. The recursive
     * call sits inside this call's withTimeout block, so the first 20-second limit bounds the
     * whole chain of pages. A timeout is not caught here. Network and HTTP errors are logged and
     * rethrown.
     */
    private suspend fun nextPageOfMessageSummary(summaryRequest: MessageSummaryRequest) {
        try {
            withTimeout(20000) {
                val paginatedList = renleFenApi.getMessageSummary(summaryRequest)

                paginatedList.messages?.let {
                    // Outbox items are flagged as created by the user, inbox items are stamped
                    // with the INBOX folder, and drafts are added unchanged.
                    if (summaryRequest.folderType == MessageFolder.OUTBOX) {
                        messageSummaries.addAll(markAllAsRead(it))
                    } else {
                        if (summaryRequest.folderType == MessageFolder.INBOX) {
                            it.forEach { ticketVO -> ticketVO.folderType = MessageFolder.INBOX }
                        }
                        messageSummaries.addAll(it)
                    }
                }
                // Keeps loading pages until the last one reported by the server
                if (paginatedList.totalPages > 0 && paginatedList.totalPages > summaryRequest.page) {
                    nextPageOfMessageSummary(summaryRequest.copy(page = summaryRequest.page + 1))
                }
            }
        } catch (ex: UnknownHostException) {
            Logger.log("RenleFenService nextPageOfMessageSummary - UnknownHostException: $ex")
            throw ex
        } catch (ex: HttpException) {
            Logger.log("RenleFenService nextPageOfMessageSummary - HttpException: $ex")
            throw ex
        }
    }

    /**
     * Sets isCreatedByUser on each item in place and returns the same list, not a copy.
     */
    private fun markAllAsRead(messageSummaries: List<MessageSummary>): List<MessageSummary> {
        messageSummaries.forEach { it.isCreatedByUser = true }
        return messageSummaries
    }

    @Suppress("SENSELESS_COMPARISON")
    suspend fun zipCategoryAndDraftAttachments(scope: CoroutineScope, messageId: Double?, identifire: Double?, isReplyMade: Boolean?): Pair<List<MessageCategory>, List<MessageAttachment>> {
        val categoriesDeferred = scope.async { getUserMessageCategory() }
        val attachmentsDeferred = scope.async {
            renleFenApi.getAttachments(MessageIdentifierRequest(messageId, null, identifire, isReplyMade))
        }
        return categoriesDeferred.await() to attachmentsDeferred.await()
    }

    suspend fun getUnreadMessagesSummary(chSecMailNotifier: Int, dateFrom: LocalDateTime): UnreadMessagesSummaryResponse {
        // Only asks the server when the side menu holds this deep-link key; otherwise it returns a
        // zero count without any network call.
        return if (SideMenuManager.containsDeepLinkKey("mbk://contact/securemessaging")) {
            renleFenApi.coGetUnreadMessageSummary(MailboxNoticesRequest(chSecMailNotifier, dateFrom.toLocalDate()))
        } else
            UnreadMessagesSummaryResponse(count = 0)
    }

    suspend fun deleteMessage(messages: List<MessageIdentifierRequest>) {
        // The cache is cleared only after the delete returns; if the delete throws, the cached
        // summaries stay.
        renleFenApi.deleteMessages(messages)
        clearMessageSummaries()
    }

    suspend fun getMessageAttachment(attachmentId: String): ResponseBody {
        // Returns the raw OkHttp body, which the caller must consume and close.
        return renleFenApi.getMessageAttachment(attachmentId)
    }

    suspend fun getAllMessageSummary(scope: CoroutineScope): List<MessageSummary> {
        // A valid cache is returned as is; otherwise all three folders are reloaded from the
        // server.
        return if (messageSummaryCache.isValid()) {
            messageSummaryCache.get()
        } else {
            // Emptied first so that leftovers from an earlier failed load are not mixed into this
            // result.
            messageSummaries.clear()
            // A failed folder is held in its result, so it fails no caller's job and is thrown by
            // getOrThrow below, before anything is cached.
            val draftDeferred = scope.async { runCatching { nextPageOfMessageSummary(MessageSummaryRequest(MessageFolder.DRAFT)) } }
            val inBoxDeferred = scope.async { runCatching { nextPageOfMessageSummary(MessageSummaryRequest(MessageFolder.INBOX)) } }
            val outBOxDeferred = scope.async { runCatching { nextPageOfMessageSummary(MessageSummaryRequest(MessageFolder.OUTBOX)) } }

            // Waits in draft, inbox, outbox order; the first failed folder's exception is rethrown
            // here, and the buffer keeps whatever was appended.
            draftDeferred.await().getOrThrow()
            inBoxDeferred.await().getOrThrow()
            outBOxDeferred.await().getOrThrow()

            // The buffer's order depends on how the concurrent pages completed; the whole list is
            // reversed before caching.
            messageSummaries.reverse()

            // A copy is cached because the buffer is cleared on the next line.
            messageSummaryCache.set(messageSummaries.toList())
            messageSummaries.clear()
            messageSummaryCache.get()
        }
    }

    suspend fun getLastSummaryBy(scope: CoroutineScope, ticketId: Double?): MessageSummary? {
        val messageSummaries = getAllMessageSummary(scope)
        // Returns the first summary with this ticketId in the cached order, or null when none
        // matches.
        return messageSummaries.find { it.ticketId == ticketId }
    }

    @Suppress("SENSELESS_COMPARISON")
    suspend fun getAttachments(messageId: Double?, identifier: Double?, isReplyMade: Boolean?): List<MessageAttachment> {
        // Sends null as the second identifier field, the same as zipCategoryAndDraftAttachments
        // does.
        return renleFenApi.getAttachments(MessageIdentifierRequest(messageId, null, identifier, isReplyMade))
    }

    suspend fun getMessageDetails(scope: CoroutineScope, ticketId: Double?, isShowTicketDetails: Boolean): List<MessageDetails> {
        val detailsList = ArrayList<MessageDetails>()
        val detailDeferredList = ArrayList<Job>()

        // Launches one coroutine per summary of the ticket, so the details are fetched
        // concurrently and finish in any order.
        getAllMessageSummary(scope).filter { it.ticketId == ticketId }.forEach { message ->
            detailDeferredList.add(scope.launch {
                try {
                    // doNotMarkAsRead takes the value of isShowTicketDetails, so showing ticket
                    // details fetches without marking the message as read.
                    val messageDetails = renleFenApi.getMessage(MessageIdentifierRequest(messageId = message.messageId, identity = message.identifier, isReply = message.isReplyMade, doNotMarkAsRead = isShowTicketDetails))
                    messageDetails.isDraft = (message.status == MessageStatus.DRAFT)
                    messageDetails.folderType = message.folderType
                    // Attachments are fetched only when the server reports at few as one, and they
                    // run inside the same coroutine after the message load.
                    if (messageDetails.attachmentCount > 0) {
                        messageDetails.attachmentList.addAll(getAttachments(messageDetails.messageId, messageDetails.identifier, messageDetails.isReplyMade))
                    }
                    detailsList.add(messageDetails)
                } catch (ex: HttpException) {
                    // a message that fails to load is left out
                }
            })
        }
        // Waits for every launched fetch before sorting, so the list is complete apart from
        // skipped messages.
        detailDeferredList.joinAll()
        return detailsList.sortedWith(MessageDetailsComparator())
    }

    // Orders messages by sent time, newest first
    private class MessageDetailsComparator : Comparator<MessageDetails> {
        override fun compare(o1: MessageDetails, o2: MessageDetails): Int {
            // Arguments are swapped to get descending order; compareValues ranks null lowest, so
            // messages with no sentTime sort last.
            return compareValues(o2.sentTime, o1.sentTime)
        }
    }

    fun observeUnreadMessagesSummary(chSecMailNotifier: Int, lastLogin: LocalDateTime) : Single<UnreadMessagesSummaryResponse> {
        // Unlike getUnreadMessagesSummary, this does no deep-link check; the request runs on the
        // IO scheduler and the result is delivered on the Android main thread.
        return renleFenApi.getUnreadMessageSummary(MailboxNoticesRequest(chSecMailNotifier, lastLogin.toLocalDate())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun getUserMessageCategory(): List<MessageCategory> {

        // The server is called only when the cache is not valid; a failed call throws and leaves
        // the cache untouched.
        if (!categoryCache.isValid()) {
            val category = renleFenApi.getCategory(MessageCategoryRequest(UserType.USER))
            categoryCache.set(category)
        }
        return categoryCache.get()
    }

    suspend fun replyMessage(messageReplyRequest: MessageReplyRequest): ReplyMessageResponse {
        val requestJsonBody = GsonBuilder().disableHtmlEscaping().create().toJson(messageReplyRequest)
        val requestBody = requestJsonBody.toRequestBody()

        // apply clears the summary cache only after a successful response; a failed call throws
        // first and leaves the cache as is.
        return renleFenApi.replyToMessage(requestBody).apply { clearMessageSummaries() }
    }

    suspend fun saveAsDraftMessage(messageDraftRequest: DraftMessageRequest): SaveDraftResponse {
        val messageDraftRequestJsonBody = GsonBuilder().disableHtmlEscaping().create().toJson(messageDraftRequest)
        val messageDraftRequestBody = messageDraftRequestJsonBody.toRequestBody()

        return renleFenApi.saveAsDraftMail(messageDraftRequestBody).apply { clearMessageSummaries() }
    }

    suspend fun saveReplyToDraft(draftReplyMessageRequest: DraftReplyMessageRequest): SaveDraftResponse {
        val draftReplyMessageRequestJsonBody = GsonBuilder().disableHtmlEscaping().create().toJson(draftReplyMessageRequest)
        val draftReplyMessageRequestBody = draftReplyMessageRequestJsonBody.toRequestBody()

        return renleFenApi.saveReplyToDraft(draftReplyMessageRequestBody).apply { clearMessageSummaries() }
    }

    suspend fun sendMessage(request: ComposeMailRequest) {
        val requestBody = GsonBuilder().disableHtmlEscaping().create().toJson(request).toRequestBody()
        renleFenApi.sendMail(requestBody)
        clearMessageSummaries()
    }

    suspend fun sendMessageDraft(draftMessageRequest: DraftMessageRequest): SendMessageDaftResponse {
        val messageDraftSaveRequestBody = GsonBuilder().disableHtmlEscaping().create().toJson(draftMessageRequest).toRequestBody()
        // Sends a draft in two steps: it first saves it as a draft, then sends it using the
        // identifier the save returned.
        val saveMessageDraftResponse = renleFenApi.saveAsDraftMail(messageDraftSaveRequestBody)

        val sendDraftMessageRequestBody = GsonBuilder().disableHtmlEscaping().create()
            .toJson(SendDraftMessageRequest(saveMessageDraftResponse.messageIdentifier)).toRequestBody()
        // If the send step fails, the draft saved above stays on the server, and the summary cache
        // is not cleared.
        return renleFenApi.sendMessageDraft(sendDraftMessageRequestBody).apply { clearMessageSummaries() }
    }

    suspend fun updateReadStatus(scope: CoroutineScope, updateReadStatusRequestList: List<UpdateReadStatusRequest>) {
        // Each status update is launched in its own coroutine and they run concurrently; the cache
        // is cleared only after all have finished.
        val updateDeferredList = updateReadStatusRequestList.map {
            scope.launch { renleFenApi.updateReadStatus(it) }
        }
        updateDeferredList.joinAll()
        clearMessageSummaries()
    }

    /**
     * Uploads every chunk concurrently as a multipart request and reports success only when no
     * chunk failed with an HTTP error.
     */
    suspend fun uploadAttachmentByChunks(scope: CoroutineScope, attachmentChunksList: List<AttachmentChunkRequest>): UploadAttachmentResponse {
        var allChunksUploaded = true
        val chunkUploadDeferredList = attachmentChunksList.map { item ->
            scope.launch {
                try {
                    val plainTextMediaType = "text/plain".toMediaTypeOrNull()
                    val chunkNumber = item.chunkNumber.toString().toRequestBody(plainTextMediaType)
                    // The declared chunk size is always 102400, whatever the real size. For
                    // example, a final chunk of 30000 bytes is sent with chunkSize 102400 and
                    // currentChunkSize 30000.
                    val chunkSize = (1024 * 100) // 100 kb
                        .toString().toRequestBody(plainTextMediaType)
                    val currentChunkSize = item.currentChunSize.toString().toRequestBody(plainTextMediaType)
                    val totalFileSize = item.totalSize.toString().toRequestBody(plainTextMediaType)
                    val mimeType = item.mimeType.toRequestBody(plainTextMediaType)
                    val filename = item.fileName.toRequestBody(plainTextMediaType)
                    val totalChunks = item.totalChunks.toString().toRequestBody(plainTextMediaType)
                    val uniqueIdentifier = item.uniqueIdentifier.toRequestBody(plainTextMediaType)
                    // The same fileName is sent again under a second form field.
                    val realFilename = item.fileName.toRequestBody(plainTextMediaType)
                    // The chunk bytes go in a part named file with no filename and no media type.
                    val file = MultipartBody.Part.createFormData("file", null, item.data.toRequestBody())
                    renleFenApi.uploadAttachmentChunk(
                        chunkNumber, chunkSize, currentChunkSize, totalFileSize, mimeType, filename,
                        totalChunks, uniqueIdentifier, realFilename, file
                    )
                } catch (e: HttpException) {
                    // a chunk that fails to upload marks the whole upload as unsuccessful
                    allChunksUploaded = false
                }
            }
        }
        chunkUploadDeferredList.joinAll()
        return UploadAttachmentResponse(allChunksUploaded)
    }

}
