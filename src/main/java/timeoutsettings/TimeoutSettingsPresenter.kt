package timeoutsettings

/**
 * Loads and saves the auto-logout timeout that the arc slider shows (progress 0 to 100).
 */
interface TimeoutSettingsPresenter {
    fun loadTimeout()

    fun onProgressChanged(progress: Float)

    fun saveTimeout(progress: Int)
}
