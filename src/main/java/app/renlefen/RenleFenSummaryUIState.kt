/*
 * Immutable snapshot of the summary screen, replaced through copy; data stays null until the first
 * load.
 */
package app.renlefen

import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

internal data class RenleFenSummaryUIState(
    val showLoading: Boolean = false,
    val showEmptyListPlaceHolder: Boolean = false,
    val data: List<MessageSummary>? = null,
    val error: Throwable? = null
)
