package app.status2

/**
 * One load's state: whether it is running, and its data or its error once it ends. The default is
 * an idle state with neither.
 */
data class LoadState<T>(
    val isLoading: Boolean = false,
    val data: T? = null,
    val error: Throwable? = null
)
