/*
 * Holds a screen's loading flag, optional result of type T and error details.
 */
package app.payee2

data class PayeeCreateSuccessUiState<T>(
    val isLoading: Boolean = false,
    val data: T? = null,
    val hasUnknownTypeError: Boolean = false,
    val error: Throwable? = null
)
