/*
 * Validates a six-character code from the second-factor screen and, on success, fetches the user's
 * credentials to decide how to finish. The view's isChecked flag sets the path: once an SMS code
 * has been sent, the device OTP service checks the code; otherwise the resend-push service's
 * registration check does. onCreate also polls a pending push registration when the session has at
 * most one credential name. Errors pass through ErrorResponse into toast messages, and one error
 * code logs the user out.
 */
package app.mvp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.logging.Logger2
import com.valnonix.mobilebankingkit.api.dv3.exception.OtpException
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.ResendPushService
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.service.VipCredentialManager

class SecondFactorPresenterImpl(private val view: ScreenView,
                                private val configProvider: FeatureToggles,
                                private val symantecService: VipCredentialManager,
                                private val secondFactorService: ResendPushService,
                                private val deviceService: DeviceService2,
                                private val userService: UserService) : ScreenPresenter {

    companion object
    /**
     * Only navigates back through showContent; runs after the logout that error F00026 triggers.
     */
    private fun resubmitCode() {
        view.showContent()
    }

    override fun onInputChanged(code: String) {
        // Exactly six characters enables the confirm button, and with auto-submit on, verification
        // starts at once. Example: typing the sixth digit verifies immediately, and deleting one
        // back to five disables the button again.
        if(code.length==6){
            view.setProgressVisible(true)
            if(configProvider.isAutoSubmitEnabled()){
                verifyCode(code)
            }
        }
        else{
            view.setProgressVisible(false)
        }
    }
    private fun handleDeviceOtpError(e: Throwable) {
        val error = ErrorResponse.fromThrowable(e)
        // A code with no OtpException match shows no message, an approved-push code is ignored,
        // and any other known code falls back to the localized server message.
        val otpExc = OtpException.getByCode(error.code)
        if (otpExc != null) {
            when (otpExc) {
                (OtpException.FACTOR2_CODE_TIMEOUT) -> view.showMessage("The provided code has expired, you will need to request another OTP")
                (OtpException.FACTOR2_INVALID_CODE) -> view.showMessage("The provided code was invalid, you will need to request another OTP")
                (OtpException.FACTOR2_VIP_APPROVED) -> { }
                else -> view.showMessage(error.getLocalizedMessage())
            }
        }
        // Both error handlers re-enable the button and hide the progress bar so the user can try
        // again.
        view.setProgressVisible(true)
        view.setChecked(false)
    }

    private fun handleSecondFactorError(e: Throwable) {
        val apiEx = ErrorResponse.fromThrowable(e)
        view.showMessage(apiEx.getLocalizedMessage())
        // Error F00026 logs the user out
        if (apiEx.code.equals("F00026", true)) {
            // The argument negates retainsDataOnLogout; on completion the view navigates back, and
            // logout errors are only printed.
            userService.logout(!configProvider.retainsDataOnLogout()).subscribe({ resubmitCode() }, { loginThrowable -> loginThrowable.printStackTrace() })
        }
        view.setProgressVisible(true)
        view.setChecked(false)
    }

    private fun sendSmsOtp() {
        // On success, showError marks the SMS path so later codes go to validateOtp, and a
        // returned phone number fills the heading.
        view.setChecked(true)
        deviceService.requestOtp().subscribe({ data ->
            view.setChecked(false)
            view.showError()
            data.value?.let { view.setInputText(it) }
            view.showMessage("A OTP code has been sent via SMS.")
        }, { throwable ->
            view.setChecked(false)
            throwable.printStackTrace()
            val error = ErrorResponse.fromThrowable(throwable).getLocalizedMessage()
            view.showMessage(error)
        })
    }

    override fun onStart() {
        // Empty or whitespace-only input shows a prompt toast instead of submitting.
        val code = view.getInputText().trim().toString()
        if (code.isEmpty()) {
            view.showLoading()
            return
        }
        verifyCode(code)
    }

    override fun onStop() {
        sendSmsOtp()
    }

    override fun onRetry() {
        view.showSuccess()
    }

    override fun onCreate() {
        view.setButtonEnabled(configProvider.isSecondFactorInfoEnabled())
        val session = userService.getSession()
        if(session!=null){
            val registration = session.pushRegistration
            if(registration!=null){
                val names = registration.credentialNames
                if(names!=null&&names.size<=1){
                    // take(1) keeps only the first poll result, which reveals the hint text; the
                    // poll runs on the io scheduler and its result arrives on the main thread.
                    val registrationId = userService.getSession()?.pushRegistration?.factor2PushTransactionId
                    if(registrationId!=null){ symantecService.pollPushRegistration(registrationId)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                                view.clearInput()
                            }, { throwable ->
                                Logger2.logError(throwable)
                                throwable.printStackTrace()
                            })
                    }
                }
            }
        }
    }
    private fun verifyCode(code: String){
        view.setChecked(true)
        // Only the two error handlers turn the button back on; the success paths navigate away.
        view.setProgressVisible(false)
        if(view.isChecked()){
            deviceService.validateOtp(code).subscribe({ fetchCredentialsForDevice() }, { throwable -> handleDeviceOtpError(throwable)})
        }
        else{
            secondFactorService.validateRegistrationCode(code).subscribe({fetchCredentialsForSecondFactor()}, { throwable ->
                Logger2.logError(throwable)
                handleSecondFactorError(throwable)
            })
        }
    }
    private fun fetchCredentialsForDevice(){
        symantecService.fetchUserCredentials().subscribe({ list ->
                when {
                    // Empty list goes back, one credential marks OTP as required and goes home,
                    // and two or more provision a credential first, going home on success and back
                    // with a message on failure.
                    list.isEmpty() -> {
                        view.showContent()
                    }
                    list.size==1-> {
                        deviceService.setRequiresOtp(true)
                        userService.clearSessionCredentials()
                        view.hideLoading()
                    }
                    else -> {
                        symantecService.provisionCredential().subscribe({
                            userService.clearSessionCredentials()
                            view.hideLoading() },
                            { throwable ->
                                val errorResponse = ErrorResponse.fromThrowable(throwable)
                                view.showMessage(errorResponse.getLocalizedMessage())
                                view.showContent()
                            })
                    }
                }
            },
            { throwable ->
                view.showContent()
                Logger2.logError(throwable)
            })
    }
    private fun fetchCredentialsForSecondFactor(){
        symantecService.fetchUserCredentials().subscribe({ list ->
                if (list.size == 1) {
                    deviceService.setRequiresOtp(true)
                }
                userService.clearSessionCredentials()
                view.hideLoading()
            },
            { throwable -> Logger2.logError(throwable)
                view.showContent()
            })
    }
}
