/*
 * Records whether marking or deleting failed, plus an optional Throwable cause.
 */
package app.inbox.state

data class ConversationErrorState(
    val isMarkError: Boolean = false,
    val isDeleteError: Boolean = false,
    val error: Throwable? = null,
)
