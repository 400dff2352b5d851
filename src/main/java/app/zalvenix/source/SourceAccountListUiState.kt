/*
 * Immutable screen state holding a loading flag, optional loaded data, an optional error and two
 * nullable flags.
 */
package app.zalvenix.source

data class SourceAccountListUiState<T>(
    val isLoading: Boolean = false,
    val data: T? = null,
    val error: Throwable? = null,
    val navToNoValidAccountsOnboarding: Boolean? = null,
    val hasSavedRoundUpAccount: Boolean? = null
)
