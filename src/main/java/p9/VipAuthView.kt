package p9

/**
 * The screen that waits while a new device's registration is approved by push on the member's
 * other registered devices.
 */
interface VipAuthView {

    /** The devices the push requests went to. */
    fun showCredentials(credentialNames: List<String>)

    fun showAvailableMessage()

    fun showAuthExpired()

    fun showAuthCancelled()

    fun showToast(message: String)

    /** Approved: registration goes on from the start. */
    fun onRetry()

    /** Denied or failed: the screen is left. */
    fun onCancel()
}
