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

    private val payIdService = ServiceLocator.createBillService()

    /**
     * Only a resend shows the confirmation; the first send from setupScreen stays silent.
     */
    private fun notifyCodeSent(sendingNewCode: Boolean) {
        if (sendingNewCode) {
            view.showCodeSent()
        }
    }

    /**
     * Without creation details nothing is sent and no error is shown. A missing identifier is sent
     * as "" and a missing type as NONE.
     */
    private fun sendCode(sendingNewCode: Boolean) {
        view.getCreationDetails()?.let { details ->
            payIdService.sendVerificationCode(details.identifier ?: "", details.type ?: ContactType.NONE)
                    .subscribe({
                        notifyCodeSent(sendingNewCode)
                    }, {
                        it.printStackTrace()
                        view.showError("Unable to send code, try again.")
                    })
        }
    }

    fun verifyCode() {
        val enteredCode = view.getEnteredCode()
        // An empty code is rejected here, before any request is made.
        if (enteredCode.isEmpty()) {
            view.showError("Please enter the code")
            return
        }
        view.getCreationDetails()?.let { details ->
            view.showSpinner()
            view.lockInput()
            payIdService.registerPayId(details, enteredCode)
                .doFinally {
                    hideProgress()
                }
                .subscribe({
                    showVerified()
                }, { error ->
                    val errorResponse = ErrorResponse.fromThrowable(error)
                    // The inline code error is used only when the toggle is on and the error code
                    // matches "f00036", ignoring case. Every other failure shows the general
                    // error.
                    if (configProvider.isSpecificErrorEnabled() &&
                        errorResponse.code?.equals("f00036", true) == true
                    ) {
                        view.showCodeError(errorResponse.localizedMessage)
                    } else {
                        view.showError(errorResponse.localizedMessage)
                        view.hideSpinner()
                    }
                })
        }
    }

    private fun hideProgress() {
        view.hideProgress()
    }

    private fun showVerified() {
        view.hideSpinner()
        view.showVerifiedMessage()
    }

    fun setupScreen() {
        if (configProvider.isSmallLayoutEnabled()) {
            view.showSmallLayout()
        } else {
            view.showDefaultLayout()
        }
        // false keeps the first send from showing the "code sent" message.
        sendCode(false)
        // NONE or any other type shows no hint.
        view.getCreationDetails()?.let { creationDetails ->
            when (creationDetails.type) {
                ContactType.PHONE -> view.showPhoneCodeHint()
                ContactType.EMAIL -> view.showEmailCodeHint()
                else -> {
                    // no op
                }
            }
        }
    }

    fun resendCode() {
        // Only EMAIL is labelled as email. Any other type, or missing details, is tracked as
        // mobile.
        AnalyticsTracker.instance.trackEvent("PayID Creation", if (view.getCreationDetails()?.type == ContactType.EMAIL) "Email New Code" else "Mobile New Code", null)
        sendCode(true)
    }
}
