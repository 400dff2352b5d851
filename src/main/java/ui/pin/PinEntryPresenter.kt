package ui.pin

import com.valnonix.mobilebankingkit.service.DeviceService
import com.valnonix.mobilebankingkit.service.UserService
import io.reactivex.functions.Consumer
import pin.PinEntryView

class PinEntryPresenter(
    private val view: PinEntryView,
    private val userService: UserService,
    private val appPinService: DeviceService
) {

    private val pinLength = 4

    fun submitPin(pin: String) {
        // Any pin whose length is not exactly 4 is dropped without progress, error or callback.
        if (pin.length != pinLength) {
            return
        }

        view.showLoading()

        userService.loginWithPin(pin).subscribe(Consumer {
            view.hideLoading()

            // If we have set logged in, then we are ok to save the pin
            // else don't save pin; something failed
            appPinService.resetPinAttempts()
            // The pin is stored only on the success path, after the service is told the login
            // succeeded.
            appPinService.setFingerprintPin(pin)
            view.onPinSaved()
        }, Consumer { error ->
            view.hideLoading()
            view.showError(error)
            view.clearPinField()
            // A connectivity problem says nothing about the PIN and is not counted.
            if (error !is java.io.IOException) {
                appPinService.incrementPinAttempts()
            }
        })

    }
}
