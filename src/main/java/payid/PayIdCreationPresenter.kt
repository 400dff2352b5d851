/*
 * Drives the code-verification screen for creating a PayID. It sends a code to the contact in the
 * view's details, checks the entered code by registering the PayID, and updates the view for each
 * outcome. setupScreen picks the resend button's visibility from a toggle, sends the first code
 * silently and switches the view to SMS or email mode. Results arrive through subscribe callbacks,
 * and the resend button stays disabled while registration runs.
 */
package payid

import analytics.AnalyticsTracker
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.status2.ContactType
import com.valnonix.mobilebankingkit.service.ServiceLocator

class PayIdCreationPresenter(
    private val view: SmsVerificationView,
    private val configProvider: FeatureToggles
) {

    /**
     * The service is taken from ServiceLocator when the presenter is built, not passed in.
     */
    private val payIdService = ServiceLocator.createBillService()

    private fun notifyCodeSent(sendingNewCode: Boolean) {
        // Only resends show a confirmation, so the first send from setupScreen stays silent.
        if (sendingNewCode) {
            view.showMessage("Code sent.")
        }
    }

    private fun sendCode(sendingNewCode: Boolean) {
        // Without details nothing is sent and no message is shown. A null identifier is sent as an
        // empty string and a null type as ContactType.NONE.
        view.getPayIdCreationDetails()?.let { details ->
            payIdService.sendVerificationCode(details.identifier ?: "", details.type ?: ContactType.NONE)
                    .subscribe({
                        notifyCodeSent(sendingNewCode)
                    }, {
                        it.printStackTrace()
                        view.showMessage("Unable to send code, try again.")
                    })
        }
    }

    fun verifyCode() {
        val enteredCode = view.getEnteredCode()
        // An empty code is rejected before any call, so no loading state is shown.
        if (enteredCode.isEmpty()) {
            view.showMessage("Please enter the code")
            return
        }
        view.getPayIdCreationDetails()?.let { details ->
            view.showLoading()
            view.disableResendButton()
            payIdService.registerPayId(details, enteredCode)
                .doFinally {
                    hideProgress()
                }
                .subscribe({
                    showVerified()
                }, { error ->
                    val errorResponse = ErrorResponse.fromThrowable(error)
                    // The specific error view appears only when the toggle is on and the code
                    // equals f00036 ignoring case. A null code falls through to the generic
                    // message.
                    if (configProvider.isSpecificErrorEnabled() &&
                        errorResponse.code?.equals("f00036", true) == true
                    ) {
                        view.showErrorMessage()
                        view.hideLoading()
                    } else {
                        view.showMessage(errorResponse.getLocalizedMessage())
                        view.hideLoading()
                    }
                })
        }
    }

    /**
     * This only re-enables the resend button. Each result branch hides the loading view itself.
     */
    private fun hideProgress() {
        view.enableResendButton()
    }

    private fun showVerified() {
        view.hideLoading()
        view.navigateToConfirmation()
    }

    fun setupScreen() {
        if (configProvider.isSmallLayoutEnabled()) {
            view.hideResendButton()
        } else {
            view.showResendButton()
        }
        sendCode(false)
        view.getPayIdCreationDetails()?.let { creationDetails ->
            when (creationDetails.type) {
                ContactType.PHONE -> view.showSmsMode()
                ContactType.EMAIL -> view.showEmailMode()
                else -> {
                    // no op
                }
            }
        }
    }

    fun resendCode() {
        // The label depends only on whether the type is EMAIL. Any other type, or missing details,
        // is tracked as mobile.
        AnalyticsTracker.instance.trackEvent("PayID Creation", if (view.getPayIdCreationDetails()?.type == ContactType.EMAIL) "Email New Code" else "Mobile New Code", null)
        sendCode(true)
    }
}
