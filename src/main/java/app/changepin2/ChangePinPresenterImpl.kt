/*
 * Checks a typed PIN by logging in with it, and keeps the count of failed tries in the
 * DeviceService. When the count equals 5, both start and verifyPin show the locked message and
 * make no call. A successful login resets the count. If a device id is found, the view gets a
 * ChangePinRequest holding the PIN and the device id.
 */
package app.changepin2

import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest
import com.valnonix.mobilebankingkit.service.DeviceService
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.UserService

class ChangePinPresenterImpl(
        private val view: ChangePinView,
        private val userService: UserService,
        private val appPinService: DeviceService,
        private val deviceService: DeviceService2
) : ChangePinPresenter {
    companion object;

    override fun verifyPin() {
        val pin = view.getPin()
        // With 4 recorded failures the login still goes ahead; a fifth failure only takes effect
        // on the next call.
        if (appPinService.getPinAttempts() == 5) {
            view.hideCodeHint()
            return
        }

        view.setLoadingOverlayVisible(true)

        userService.loginWithPin(pin)
                .doFinally { view.setLoadingOverlayVisible(false) }
                .subscribe( {
                    // The count is reset even when no device id is found and nothing is submitted.
                    appPinService.resetPinAttempts()
                    val deviceId = deviceService.getDeviceId()
                    if (deviceId != null) {
                        // valid pin
                        view.submitPinChange(
                                ChangePinRequest(
                                        pin,
                                        null,
                                        deviceId
                                )
                        )
                    }
                }, {
                    if (it is java.io.IOException) {
                        // A connectivity problem says nothing about the PIN and is not counted.
                        view.showError("Unable to connect. Please try again.")
                        return@subscribe
                    }
                    view.showError("Incorrect PIN.")
                    // Only non-IOException failures reach this point and are counted as a wrong
                    // PIN.
                    appPinService.incrementPinAttempts()
                })
    }

    override fun start() {
        // The same test as verifyPin, so reopening the screen after 5 failures shows it locked.
        if (appPinService.getPinAttempts() == 5) {
            view.hideCodeHint()
            return
        }

        view.showCodeHint()
    }

}
