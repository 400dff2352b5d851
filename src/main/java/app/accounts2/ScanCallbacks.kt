package app.accounts2

/**
 * What the round-ups onboarding screen calls on its presenter (AccountsPresenter).
 */
interface ScanCallbacks {
    /** Starts loading the member's accounts. */
    fun onScanStarted()

    /** The screen stopped: pending loads are dropped. */
    fun onScanCompleted()

    /** The idle state's button. */
    fun onScanFailed()

    /** The result state's button. */
    fun onScanCancelled()
}
