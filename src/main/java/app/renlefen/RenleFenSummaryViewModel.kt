/*
 * Loads message summaries, collapses them to one entry per ticket, and publishes them with
 * loading, empty and error flags through a StateFlow. A fetch runs on create and on refresh.
 * Refresh first clears the service's stored summaries. Searching filters the list from the latest
 * fetch in memory. The last query is kept so that each later fetch reapplies it.
 */
package app.renlefen

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.auth.StringUtils
import app.logging.Logger2
import app.messages.model.MessageStatus
import app.startup.StartupComponent
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.service.RenleFenService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RenleFenSummaryViewModel : StartupComponent() {

    /**
     * Stored so that fetchSummary can reapply the same filter after new data arrives.
     */
    private var searchQuery: String? = null
    private val uiState: MutableStateFlow<RenleFenSummaryUIState> =
        MutableStateFlow(RenleFenSummaryUIState())
    /**
     * Deduplicated list from the latest fetch; search filters this list, not the service.
     */
    private var messages: ArrayList<MessageSummary> = ArrayList()
    private val matcher = StringUtils

    override fun onCreate(owner: LifecycleOwner) {
        fetchSummary()
    }

    fun getUiState(): StateFlow<RenleFenSummaryUIState> = uiState.asStateFlow()

    fun refresh() {
        // Stored summaries in RenleFenService are cleared before loading again.
        RenleFenService.clearMessageSummaries()
        fetchSummary()
    }

    fun applySearchQuery(query: String?) {
        searchQuery = query
        // A null query restores the full list, and a non-null query filters it.
        if (query != null) {
            // Both the query and the candidate texts are lowercased, and the query is also
            // trimmed, so " Loan " is matched as "loan". A null subject or category is compared as
            // an empty string.
            val q = query.lowercase(Locale.ROOT).trim()
            val filtered = ArrayList(messages.filter { m ->
                listOf(m.subject ?: "", m.categoryDescription ?: "").any {
                    matcher.matches(q, it.lowercase(Locale.ROOT))
                }
            })

            // The empty placeholder stays off here, even when no message matches.
            uiState.update { value ->
                value.copy(
                    showEmptyListPlaceHolder = false,
                    data = filtered
                )
            }
        } else {
            uiState.update { value ->
                value.copy(
                    showEmptyListPlaceHolder = false,
                    data = messages,
                )
            }
        }
    }

    private fun fetchSummary() {
        viewModelScope.launch {
            try {
                // The previous error is cleared when a new load starts.
                uiState.update { value -> value.copy(showLoading = true, error = null) }
                messages = ArrayList()
                // The coroutine scope is passed to the service call.
                val data = ServiceLocator.securityService.getAllMessageSummary(this)

                // One summary per thread, flagged when the thread has a draft or an unread message
                val seenIds = HashSet<Double>()
                val uniqueMessages = ArrayList<MessageSummary>()
                // The first item seen for a ticket is kept, and its flags come from every item
                // with that ticket id. For example, ticket 7 with statuses read, draft and unread
                // keeps the first item with hasDraft true and showIndicator true.
                data.forEach { item ->
                    if (seenIds.contains(item.ticketId)) {
                        return@forEach
                    }
                    item.hasDraft =
                        data.any { it.ticketId == item.ticketId && it.status == MessageStatus.DRAFT }

                    // The flag is only ever set to true here and never reset to false.
                    if (data.any { it.ticketId == item.ticketId && !it.isReadOrDraft() }) {
                        item.showIndicator = true
                    }

                    uniqueMessages.add(item)
                    // Items with a null ticketId never enter seenIds, so each of them is kept.
                    item.ticketId?.let { seenIds.add(it) }
                }

                Logger2.debug("RenleFenSummaryPresenter total: ${uniqueMessages.size}")
                messages.addAll(uniqueMessages)

                // An empty query counts as no filter here, although applySearchQuery would filter
                // with it.
                if (searchQuery.isNullOrEmpty()) {
                    uiState.update { value ->
                        value.copy(
                            showEmptyListPlaceHolder = messages.isEmpty(),
                            data = messages
                        )
                    }
                } else {
                    // Reapplying the stored query keeps the filtered view across reloads; on this
                    // path the empty placeholder stays off.
                    applySearchQuery(searchQuery)
                }
            } catch (er: Exception) {
                Logger2.error("RenleFenSummaryViewModel", er)

                // On failure the list becomes empty and the error is stored for the UI.
                uiState.update { value ->
                    value.copy(
                        showEmptyListPlaceHolder = false,
                        error = er,
                        data = listOf()
                    )
                }
            } finally {
                // Runs after both success and failure, so the loading flag never stays on.
                uiState.update { value ->
                    value.copy(showLoading = false)
                }
            }
        }
    }
}
