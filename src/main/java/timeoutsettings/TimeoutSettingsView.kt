package timeoutsettings

/**
 * The auto-logout timeout screen as its presenter drives it: the slider's text and value, the
 * saved value and the save button.
 */
interface TimeoutSettingsView {
    fun setProgressText(timeout: String)

    /** Moves the slider to [fraction] (0 to 1) of its track. */
    fun setProgressValue(fraction: Float)

    fun showSavedTimeout(storedTimeout: String)

    fun setSaveEnabled(enabled: Boolean)

    fun showSaveError()
}
