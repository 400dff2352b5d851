/*
 * Validates a four-digit app PIN change against a ChangePinRequest supplied by the caller, sends
 * it through the device service, and resets the view into PIN mode on cancel. submitPinChange
 * first checks the length of two view values. Only when a request is given does it compare against
 * the request's old PIN, write the new PIN into the request and call changePin. On success it
 * clears the session PIN and, when fingerprint use is on, stores the new PIN in SecurePreferences
 * under FINGERPRINT_PIN.
 */
package app.changepin

import app.auth.ErrorResponse
import app.security.prefs.SecurePreferences
import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest
import com.valnonix.mobilebankingkit.service.DeviceService
import com.valnonix.mobilebankingkit.service.FingerprintPreferences
import com.valnonix.mobilebankingkit.service.UserService

/**
 *  Presenter to handle changing the app PIN
 */
internal class FingerprintChangePinPresenter(private val view: ChangePinView,
                                             private val userService: UserService,
                                             private val fingerprintService: FingerprintPreferences,
                                             private val appPinService: DeviceService,
                                             private val encryptedPreferences: SecurePreferences,
                                             private val resourceProvider: ChangeDetailsFragment.StringProvider
    )
    : ChangePinController {

    /**
     * Puts the view in PIN mode: length capped at 4, no show-password toggle, keyboard hidden,
     * fields disabled and progress shown. Masking is on only when the PIN hint string is not
     * blank.
     */
    override fun onCancel() {
        view.setNewPin(resourceProvider.pinNewPinLabel())
        view.setPinMasked(!resourceProvider.pinHint().isBlank())
        view.setHint(resourceProvider.pinHint())
        view.setShowPassword(false)
        view.setMaxPinLength(4)
        view.hideKeyboard()
        view.showTitle(resourceProvider.pinTitle())
        view.setCurrentPin(resourceProvider.pinCurrentLabel())

        view.showProgress()
        view.setPinFieldsEnabled(false)
    }

    override fun submitPinChange(changePinRequest: ChangePinRequest?) {
        val currentPin = view.getConfirmPin()
        val newPin = view.getNewPin()
        // Both values must be exactly four characters; for example, "123" or "12345" stops here
        // with the invalid-length error. The first value's error goes to the confirm field and the
        // second's is shown as a PIN error.
        if (currentPin.length != 4) {
            view.setConfirmPin(resourceProvider.invalidPinLengthError())
            return
        }
        if (newPin.length != 4) {
            view.showPinError(resourceProvider.invalidPinLengthError())
            return
        }

        // With a null request nothing happens after the length checks: no error is shown and no
        // call is made.
        if (changePinRequest != null) {
            // The entry may not equal the request's old PIN; for example, an old PIN of 1234 and
            // an entry of 1234 give the same-PIN error.
            if (currentPin == changePinRequest.oldPin) {
                view.setConfirmPin(resourceProvider.samePinError())
                return
            }

            if (currentPin != newPin) {
                view.showPinError(resourceProvider.pinMismatchError())
                return
            }

            // The request is changed in place: newPin is set before it is passed to changePin, so
            // the caller's instance carries the new PIN afterwards.
            view.setLoading(true)
            changePinRequest.newPin = currentPin
            // doFinally clears loading on success and on error. Failures are turned into a
            // localized message through ErrorResponse and shown with showError.
            appPinService.changePin(changePinRequest)
                    .doFinally({view.setLoading(false)})
                    .subscribe({
                        userService.clearSessionPin()
                        // The PIN is stored only when fingerprint use is enabled, overwriting any
                        // FINGERPRINT_PIN entry; otherwise the stored value is left as it is.
                        if (fingerprintService.isUseFingerprints()) {
                            encryptedPreferences.putString(SecurePreferences.PrefKey.FINGERPRINT_PIN, currentPin)
                        }
                        view.showSuccess()
                        view.clearPin()},
                            { error ->
                                val errorResponse = ErrorResponse.fromThrowable(error)
                                view.showError(errorResponse.getLocalizedMessage())
                            })
        }
    }
}
