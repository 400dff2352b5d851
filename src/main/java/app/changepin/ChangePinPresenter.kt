/*
 * Validates a password change typed into the change-PIN view, sends it to the user service, and
 * resets the view to password mode on cancel. submitPinChange reads three values from the view and
 * stops at the first failed check with an error message. Only when every check passes does it
 * disable submit, show loading and subscribe to the service call. The success and error callbacks
 * then update the view.
 */
package app.changepin

import timber.log.Timber
import app.auth.ErrorResponse
import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest
import com.valnonix.mobilebankingkit.service.UserService

/**
 * Preso to handle password change
 */
internal class ChangePinPresenter(
        private val view: ChangePinView,
        private val userService: UserService,
        private val resourceProvider: ChangeDetailsFragment.StringProvider
) : ChangePinController {

    /**
     * Puts the view into password mode: masked input, the show-password toggle on, length capped
     * only at Integer.MAX_VALUE, and fields enabled, with password-specific title, subtitle, hint
     * and labels.
     */
    override fun onCancel() {
        view.setNewPin(resourceProvider.passwordNewPinLabel())
        view.setPinMasked(true)
        view.setHint(resourceProvider.passwordHint())
        view.setShowPassword(true)
        view.setMaxPinLength(Integer.MAX_VALUE)
        view.finishScreen()
        view.setSubtitle(resourceProvider.passwordSubtitle())
        view.showTitle(resourceProvider.passwordTitle())
        view.setCurrentPin(resourceProvider.passwordCurrentLabel())
        view.setPinFieldsEnabled(true)

    }
    override fun submitPinChange(request: ChangePinRequest?) {
        val oldPassword = view.getPin()
        val newPassword = view.getConfirmPin()
        val confirmedPassword = view.getNewPin()
        // Checks run in order and stop at the first failure, so only one error shows at a time;
        // for example, an empty current value is reported even when the other fields are also
        // empty.
        if (oldPassword.isEmpty()) {
            view.setButtonText(resourceProvider.emptyCurrentPasswordError())
            return
        }
        if (newPassword.isEmpty()) {
            view.setConfirmPin(resourceProvider.emptyNewPasswordError())
            return
        }
        // This runs before the match check, so a new value equal to the old one gets the
        // same-password error even if the confirmation differs.
        if (newPassword == oldPassword) {
            view.setConfirmPin(resourceProvider.samePasswordError())
            return
        }
        if (newPassword != confirmedPassword) {
            view.showPinError(resourceProvider.passwordMismatchError())
            return
        }
        // Loading goes on and submit goes off before the call, so submit stays disabled while the
        // call is pending; only the error path turns it back on.
        view.setLoading(true)
        view.setSubmitEnabled(false)
        // doFinally clears loading after both success and error. On success the session flags are
        // reset and the fields cleared; on error the throwable is logged and turned into a
        // localized message through ErrorResponse.
        userService.changePassword(oldPassword, newPassword)
                .doFinally { view.setLoading(false) }
                .subscribe({
                    userService.resetSessionFlags()
                    view.showSuccess()
                    view.clearPin() },
                        { error ->
                            Timber.e(error)
                            val errorResponse = ErrorResponse.fromThrowable(error)
                            view.showMessage(errorResponse.getLocalizedMessage())
                            view.setSubmitEnabled(true)
                        })

    }
}
