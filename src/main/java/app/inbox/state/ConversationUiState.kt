package app.inbox.state

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

/**
 * A null conversationList is distinct from an empty SnapshotStateList; pull-refresh and swipe start
 * enabled, mark and delete disabled.
 */
data class ConversationUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val conversationList: SnapshotStateList<MessageSummary>? = null,
    val isEditing: Boolean = false,
    val isQuerying: Boolean = false,
    val enableMark: Boolean = false,
    val enableDelete: Boolean = false,
    val enablePullRefresh: Boolean = true,
    val enableSwipe: Boolean = true,
    val showDeleteConfirmAlert: Boolean = false,
    val error: ConversationErrorState? = null,
)
