package app.melvaria

/**
 * Told by the arc slider when the user has moved it, with the new progress (0 to 100).
 */
interface ProgressChangeListener {
    fun onProgressChanged(progress: Float)
}
