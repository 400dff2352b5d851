/*
 * Immutable screen state whose defaults mean locked, unhighlighted, with no timer text.
 */
package app.ui.recaptcha

public data class LockoutUiState(
    val timerText: String? = null,
    val highlight: Boolean = false,
    val enableTryAgain: Boolean = false
)
