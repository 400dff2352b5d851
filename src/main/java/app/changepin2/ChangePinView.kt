package app.changepin2

import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest

/**
 * The page that checks the current PIN before a PIN change.
 */
interface ChangePinView {
    fun getPin(): String

    fun showCodeHint()

    /** Too many wrong PINs: entry is locked. */
    fun hideCodeHint()

    fun submitPinChange(request: ChangePinRequest)

    fun showError(error: String)

    fun setLoadingOverlayVisible(visible: Boolean)
}
