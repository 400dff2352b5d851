package changeflow

import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest

/**
 * The change screen as its pages (fragments) see it.
 */
interface ChangeView {
    /** The request built from the checked current PIN, or an empty one before that. */
    fun getChangePinRequest(): ChangePinRequest

    /** The current PIN was checked and [request] carries it. */
    fun onPinRequestReady(request: ChangePinRequest)

    /** The new PIN or password was saved. */
    fun onConfirmClicked()

    /** The confirmation was acknowledged: the screen closes with RESULT_OK. */
    fun finishWithSuccess()
}
