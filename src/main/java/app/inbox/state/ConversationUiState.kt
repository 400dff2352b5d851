package app.inbox.state

import collections.StateList
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

/**
 * A null conversationList is distinct from an empty StateList; pull-refresh and swipe start
 * enabled, mark and delete disabled.
 */
data class ConversationUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val conversationList: StateList<MessageSummary>? = null,
    val isEditing: Boolean = false,
    val isQuerying: Boolean = false,
    val enableMark: Boolean = false,
    val enableDelete: Boolean = false,
    val enablePullRefresh: Boolean = true,
    val enableSwipe: Boolean = true,
    val showDeleteConfirmAlert: Boolean = false,
    val error: ConversationErrorState? = null,
)
