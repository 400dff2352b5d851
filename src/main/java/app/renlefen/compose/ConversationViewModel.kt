/*
 * Loads message summaries, groups them into conversations by ticket id, and publishes a list state
 * for a conversation screen with search, multi-select, delete and read/unread marking. Every load
 * goes through fetchSummary, which rebuilds the ticket map and the one-message-per-thread list.
 * The selection, marking and deletion methods later read both of these. Actions that change server
 * data set a loading flag, call the service in a coroutine and then reload through fetchSummary.
 * Search narrows the published list through a debounced filter over allMessages.
 */
package app.renlefen.compose

import app.logging.Logger2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.StringUtils
import app.inbox.state.ConversationErrorState
import app.inbox.state.ConversationUiState
import app.messages.model.MessageFolder
import app.messages.model.MessageStatus
import com.valnonix.mobilebankingkit.api.request.inbox.MessageIdentifierRequest
import com.valnonix.mobilebankingkit.api.request.inbox.UpdateReadStatusRequest
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.service.RenleFenService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConversationViewModel  : ViewModel() {

    /**
     * Maps a ticket id to its messages in the order the service returned them. Messages with no
     * ticket id share the null key, and the linked map keeps threads in first-appearance order.
     */
    private val conversationsById = linkedMapOf<Double?, List<MessageSummary>>()
    private var searchQuery = ""
    private val searchMatcher = StringUtils
    /**
     * Holds one representative message per thread and is rebuilt on each fetch. Selection and edit
     * flags are written onto copies that are stored back into it.
     */
    private val allMessages = SnapshotStateList<MessageSummary>()
    private val uiState = MutableStateFlow(ConversationUiState())
    /**
     * Holds the selected copies apart from allMessages; marking and deletion read it to find the
     * threads to act on.
     */
    private val selectedItems = ArrayList<MessageSummary>()
    private var searchJob: Job? = null

    init {
        loadConversations()
    }

    private fun fetchSummary() {
        viewModelScope.launch {
            try {
                // The service call receives this coroutine scope. If it throws, the catch runs
                // before the clears below, so the previous maps stay as they were.
                val useCase = ServiceLocator.securityService.getAllMessageSummary(this)
                allMessages.clear()
                conversationsById.clear()
                // groupBy never yields an empty group, so last() below cannot throw.
                conversationsById.putAll(useCase.groupBy { it.ticketId })
                Logger2.info("conversations total: ${conversationsById.size}")
                conversationsById.forEach {
                    // the thread's last message represents the conversation
                    val last = it.value.last()
                    // The representative is changed in place with the thread size, whether any
                    // message is a draft, and whether any message is neither read nor a draft. A
                    // thread of 3 with one unread message gets threadCount 3 and showIndicator
                    // true.
                    last.threadCount = it.value.size
                    val hasDraft = it.value.firstOrNull { message ->
                        message.status == MessageStatus.DRAFT
                    }
                    last.hasDraft = hasDraft != null
                    val hasUnread = it.value.firstOrNull { message ->
                        !message.isReadOrDraft()
                    }
                    last.showIndicator = hasUnread != null
                    allMessages.add(last)
                }
                // While searching, only the filtered list and the loading flag change, so the
                // query state survives. Otherwise a fresh state ends editing and querying.
                if (uiState.value.isQuerying) {
                    val messages = filtered()
                    uiState.value = uiState.value.copy(
                        isLoading = false,
                        conversationList = messages
                    )
                } else {
                    uiState.value = ConversationUiState(
                        isLoading = false,
                        isRefreshing = false,
                        conversationList = allMessages,
                        isEditing = false,
                        isQuerying = false,
                    )
                }
            } catch (e: Exception) {

                Logger2.logError(e)
                // Failure follows the same split, and the fresh state carries no list.
                if (uiState.value.isQuerying)
                    uiState.value = uiState.value.copy(
                        isLoading = false,
                        error = ConversationErrorState(error = e)
                    )
                else uiState.value = ConversationUiState(
                    isLoading = false,
                    isRefreshing = false,
                    error = ConversationErrorState(error = e)
                )
            }
        }
    }

    /**
     * Returns a new list built from allMessages, so later edits to allMessages do not show in it
     * until the filter runs again. A message is kept when the trimmed, lowercased query matches
     * its lowercased subject or category description. A null field is tested as empty text.
     */
    private fun filtered(): SnapshotStateList<MessageSummary> {
        val queryNormalized = searchQuery
            .lowercase()
            .trim()

        return SnapshotStateList<MessageSummary>().apply {
            addAll(
                allMessages.filter {  mail ->
                    listOf(
                        mail.subject.orEmpty(), mail.categoryDescription.orEmpty()
                    ).any { field ->
                        searchMatcher.matches(
                            queryNormalized,
                            field.lowercase()
                        )
                    }
                }
            )
        }
    }

    /**
     * isLoading is set before launching so the UI shows progress at once.
     */
    private fun markAs(messages: List<UpdateReadStatusRequest>) {
        uiState.value = uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                // The update runs on the IO dispatcher, and the list is reloaded only after it
                // returns.
                withContext(Dispatchers.IO) {

                    ServiceLocator.securityService.updateReadStatus(this, messages)
                }
                // fetchSummary launches its own coroutine and catches its own errors, so a failed
                // reload is not reported by this catch.
                fetchSummary()
            } catch (ex: Exception) {
                // On failure the current list stays and only the error is added.
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    error = ConversationErrorState(error = ex)
                )
            }
        }
    }

    fun refresh() {
        // Runs before the fetch. fetchSummary clears isRefreshing when it builds a fresh state
        // outside search mode.
        RenleFenService.clearMessageSummaries()
        uiState.value =
            uiState.value.copy(isRefreshing = true)
        fetchSummary()
    }

    fun loadConversations() {
        uiState.value =
            uiState.value.copy(isLoading = true)
        fetchSummary()
    }

    fun resetState() {
        uiState.value = uiState.value.copy(error = null)
    }

    /**
     * The item must be present in allMessages, because indexOf gives -1 otherwise and the
     * assignment throws. For example, two selected threads where one has only non-inbox or
     * broadcast messages give enableMark false and enableDelete true.
     */
    fun setItemSelected(item: MessageSummary, selected: Boolean) {
        val message = item.copy(selected = selected)
        allMessages[allMessages.indexOf(item)] = message
        if (selected) selectedItems.add(message)
        else selectedItems.remove(item)
        // marking stays disabled when a selected conversation has no non-broadcast inbox message
        var hasReadInSelectedList = true
        selectedItems.forEach {
            // Selected messages with no ticket id are not checked and cannot disable marking.
            it.ticketId?.let { ticketId ->
                val noInboxMessage = conversationsById[ticketId]?.none { message ->
                    message.folderType == MessageFolder.INBOX && message.isBroadcast == false
                }
                if (noInboxMessage == true) {
                    hasReadInSelectedList = false
                }
            }
        }
        val isEmpty = selectedItems.isEmpty()
        uiState.value =
            uiState.value.copy(conversationList = allMessages,
                enableMark = !isEmpty && hasReadInSelectedList,
                enableDelete = !isEmpty)

    }

    fun setSelectionEnabled(selectionState: Boolean) {
        // Only toggles the delete confirmation alert flag; the selection itself is untouched.
        uiState.value = uiState.value.copy(showDeleteConfirmAlert = selectionState)
    }

    fun deleteConfirmed(ticketId: Double?) {
        uiState.value =
            uiState.value.copy(isLoading = true, showDeleteConfirmAlert = false)
        // Every message of each targeted thread is listed, so the whole conversation is deleted
        // rather than just its representative.
        val delList = ArrayList<MessageIdentifierRequest>()
        // no ticket id: delete every selected conversation
        if (ticketId == null) {
            selectedItems.forEach {
                val list =
                    it.ticketId?.let { selectedTicketId ->
                        conversationsById[selectedTicketId]?.map { message ->
                            MessageIdentifierRequest(message.identifier)
                        }
                    }
                if (list != null) {
                    delList.addAll(list)
                }
            }
        } else {
            conversationsById[ticketId]?.let { messageList ->
                delList.addAll(messageList.map {
                    MessageIdentifierRequest(it.identifier)
                })
            }
        }
        viewModelScope.launch {

            try {

                // Unlike in markAs, this call is not moved to the IO dispatcher.
                ServiceLocator.securityService.deleteMessage(delList)
                fetchSummary()

            } catch (ex: Exception) {
                // The delete error flag is set without the exception itself.
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    error = ConversationErrorState(
                        isDeleteError = true
                    )
                )
            }
        }
    }

    /**
     * Clears every selection and puts each item in or out of edit mode, leaving no item selected.
     * The fresh state resets error, query and enable flags to their defaults, and turns
     * pull-to-refresh and swipe off while editing.
     */
    fun selectAll(selectionState: Boolean) {
        selectedItems.clear()
        allMessages.indices.forEach {
            allMessages[it] = allMessages[it].copy(isEditing = selectionState, selected = false)
        }
        uiState.value =
            ConversationUiState(
                conversationList = allMessages,
                isEditing = selectionState,
                enablePullRefresh = !selectionState,
                enableSwipe = !selectionState
            )
    }

    fun setSearchActive(active: Boolean) {
        // Leaving search with a non-blank query starts a debounced reset to the empty query.
        // Entering search ends edit mode first, because selectAll replaces the whole state before
        // isQuerying is set.
        if (!active && !(searchQuery.isBlank())) {
            queryBy("")
        }
        if (active) {
            selectAll(false)
        }
        uiState.value =
            uiState.value.copy(
                isQuerying = active
            )
    }

    fun getUiState(): StateFlow<ConversationUiState> {
        return uiState.asStateFlow()
    }

    fun markAsRead(isRead: Boolean) {
        val messages = ArrayList<UpdateReadStatusRequest>()
        // Only inbox, non-broadcast messages that have a messageId are sent. An empty request list
        // still goes to markAs.
        selectedItems.forEach { summary ->
            summary.ticketId?.let { ticketId ->
                conversationsById[ticketId]?.let { list ->
                    val filterBy: List<MessageSummary> = list.filter { message ->
                        message.folderType == MessageFolder.INBOX && message.isBroadcast == false
                    }
                    messages.addAll(
                        filterBy.mapNotNull { filteredMessage ->
                            filteredMessage.messageId?.let {
                                UpdateReadStatusRequest(
                                    messageId = it,
                                    Read = isRead
                                )
                            }
                        }
                    )
                }
            }
        }
        markAs(messages)
    }

    fun markThreadRead(ticketId: Double) {
        val messages = ArrayList<UpdateReadStatusRequest>()
        conversationsById[ticketId]?.let { list ->
            val filterBy: List<MessageSummary> = list.filter {
                it.folderType == MessageFolder.INBOX && it.isBroadcast == false
            }
            // A thread with any unread message is marked read as a whole; an all-read one unread.
            val read = filterBy.any { !it.isReadOrDraft() }
            messages.addAll(
                filterBy.mapNotNull { filteredMessage ->
                    filteredMessage.messageId?.let {
                        UpdateReadStatusRequest(
                            messageId = it,
                            Read = read
                        )
                    }
                }
            )
        }

        // When there is nothing to send, because the thread is unknown or has no eligible message,
        // a mark error is shown instead of calling the service.
        if (messages.isNotEmpty()) {
            markAs(messages)
        } else {
            uiState.value = uiState.value.copy(
                isLoading = false,
                error = ConversationErrorState(
                    isMarkError = true
                )
            )
        }
    }

    fun queryBy(query: String) {
        searchJob?.cancel()
        if (searchQuery == query) {
            return
        }
        searchQuery = query
        // debounce: only the latest query is applied
        searchJob = viewModelScope.launch {
            // Typing "a" then "ab" within 400 ms cancels the first job, so only "ab" is filtered.
            // The recheck after the delay skips a query that was replaced in the meantime.
            delay(400)
            if (searchQuery == query) {
                val messages = filtered()
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    conversationList = messages
                )
            }
        }
    }
}
