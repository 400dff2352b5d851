package app.layout2

/**
 * A [Loader] that always returns [size].
 */
data class RealSizeResolver(val size: Size) : Loader {
    /**
     * Returns the same size on every call without suspending.
     */
    override suspend fun load() = size
}
