/*
 * Holds thread state: loading, optional observable details, an error and flags for returning to or
 * reloading conversations.
 */
package app.inbox.state

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

/**
 * lastSummary is the only field without a default, so every construction must supply it.
 */
data class ThreadUiState(
    val isLoading: Boolean = false,
    val threads: SnapshotStateList<MessageDetails>? = null,
    val lastSummary: MessageSummary,
    val backToConversation: Boolean = false,
    val needReloadConversation: Boolean = false,
    val error: Throwable? = null,
)
