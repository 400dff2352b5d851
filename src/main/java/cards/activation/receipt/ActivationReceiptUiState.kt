/*
 * Immutable screen state; the ViewModel replaces it with copies in its flow.
 */
package cards.activation.receipt

data class ActivationReceiptUiState<T>(
    val isLoading: Boolean = false,
    val showActionButton: Boolean = false,
    val data: T? = null,
    val navBackToCard: Boolean = false,
    val error: Throwable? = null
)
