/*
 * Drives a registration screen: onNextClicked reads and validates the view's fields, then may
 * generate a device id and fetch a reCAPTCHA token before calling userService.login. onCreate sets
 * up the view from feature toggles and, when reCAPTCHA is enabled, starts fetching the client that
 * recaptchaRegister later needs. If that client is not yet set, the reCAPTCHA coroutine does
 * nothing. pendingCall holds the login subscription from subscribe until doFinally disposes it,
 * and onCancel checks it first. Each coroutine runs in a new CoroutineScope built on the injected
 * context.
 */
package registration

import analytics.AnalyticsTracker

import app.data.FeatureToggles

import app.auth.ErrorResponse

import io.reactivex.disposables.Disposable

import app.util.isConsecutiveChars

import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.service.DeviceService
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.FingerprintPreferences
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.service.VipCredentialManager
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaException

import app.notification.ThreatMetrixError
import com.valnonix.mobilebankingkit.R
import app.state.AppEventStore
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The token constructor argument is used only once, in init, and is not kept as a property.
 */
class RegisterPresenter(private val view: RegisterView,
                        private val coroutineContext: CoroutineContext,
                        private val analyticsManager: AnalyticsTracker,
                        private val configProvider: FeatureToggles,
                        private val deviceService: DeviceService2,
                        private val userService: UserService,
                        private val symantecService: VipCredentialManager,
                        private val fingerprintService: FingerprintPreferences,
                        private val appPinService: DeviceService,
                        token: String?) : RegisterContract {

    /**
     * Set by login and disposed in doFinally on both success and error; onCancel treats a null or
     * disposed value as no call in flight.
     */
    private var pendingCall: Disposable? = null
    /**
     * Stays null until initRecaptchaClient's fetch succeeds; recaptchaRegister skips its work
     * while it is null.
     */
    private var recaptchaClient: RecaptchaClient? = null

    /**
     * Fills the confirm text field from the token as soon as the presenter is built; the token may
     * be null.
     */
    init {
        view.setConfirmText(token)
    }

    override fun onCreate() {

        if(configProvider.useDefaultTitle())
            view.setScreenTitle(view.getScreenName())

        if(configProvider.isMemberNumberHintEnabled())
            view.setLinkVisible(true)

        if(configProvider.isDisclaimerEnabled() ) {
            view.setFooterVisible(true)
            view.openOnboarding()
        }

        if(configProvider.useCombinedLabel()) {
            view.setPrimaryLabel(configProvider.combinedLabel())
        }else{
            view.setPrimaryLabel(configProvider.primaryLabel())
            view.setSecondaryLabel(configProvider.secondaryLabel())
        }

        view.setAgreementText(configProvider.agreementText())

        // Shows progress, then fetches the client asynchronously, so the client can still be null
        // if Next is pressed soon after.
        if (configProvider.isReCaptchaEnabled()) {
            view.showProgress()
            initRecaptchaClient()
        }

    }

    override fun onAgreementToggled(checked: Boolean) {
        view.setMenuItemVisible(checked)

    }


    /**
     * Every check runs, rather than stopping at the first failure, so all field errors show at
     * once; containsEmptyInput is set by any failed check, not only by empty fields.
     */
    override fun onNextClicked() {

        analyticsManager.trackEvent("Registration", "Next", null)

        val memberNumber = view.getUsername().trim().toString()
        val confirmMemberNumber = view.getPasswordText().trim().toString()
        val email = view.getConfirmText().trim().toString()
        val mobile = view.getMemberNumberText().trim().toString()
        val emailConfirm = view.getDeviceName().trim().toString()

        var containsEmptyInput = false
        if (email.isEmpty()) {
            containsEmptyInput = true
            view.showConfirmError()
        }

        if (mobile.isEmpty()) {
            containsEmptyInput = true
            view.showMemberNumberError()
        }

        if (emailConfirm.isEmpty()) {
            containsEmptyInput = true
            view.showDeviceNameError()
        }

        // Both four-character fields get either a length error or, only when the length is exactly
        // 4, the isConsecutiveChars error; a 3-character value gets only the length error.
        if(memberNumber.length!=4){
            containsEmptyInput = true
            view.showUsernameEmptyError()
        }
        else if((memberNumber.isConsecutiveChars())) {
            containsEmptyInput = true
            view.showUsernameError()
        }
        if(confirmMemberNumber.length!=4){
            containsEmptyInput = true
            view.showPasswordEmptyError()
        }
        else if(confirmMemberNumber.isConsecutiveChars()) {
            containsEmptyInput = true
            view.showPasswordError()
        }
        // The case-insensitive equality check runs only after every field has passed, so a
        // mismatch error never appears next to other errors.
        if (!containsEmptyInput) {
            if (!memberNumber.equals(confirmMemberNumber,ignoreCase = true)){
                containsEmptyInput = true
                view.showEmailFormatError()
            }
            if(!containsEmptyInput) {

                // Submit is disabled only under this toggle; resetLoading re-enables it under the
                // same toggle.
                if (configProvider.disableInputsWhileLoading())
                    view.setSubmitEnabled(false)

                view.setLoading(true)
                if(configProvider.isDeviceIdRequired()) {
                    //generate and store device id before recaptcha
                    CoroutineScope(coroutineContext).launch {
                        // One try block covers both device id generation and recaptchaRegister, so
                        // a failure in either shows a toast and clears loading.
                        try {
                            deviceService.coGenerateDeviceId()
                            recaptchaRegister()
                        } catch (ex: Exception) {
                            val errorMsg = ErrorResponse.fromThrowable(ex)
                            view.showToast(errorMsg.getLocalizedMessage())
                            ex.printStackTrace()
                            resetLoading()
                        }
                    }

                }
                else{
                    //just recaptchaRegister
                    recaptchaRegister()
                }

            }
        }

    }

    /**
     * Clearing the pin fields also unchecks terms and collapses the bottom sheet.
     */
    override fun onPinFieldsCleared() {
        view.setTermsChecked(false)
        view.setBottomSheetExpanded(false)
    }

    /**
     * Unchecking does nothing here; only checking logs the event and expands the bottom sheet.
     */
    override fun onTouchIdToggled(checked: Boolean) {
        if(!checked)
            return

        analyticsManager.trackEvent("Registration", "Touch ID Checked", null)
        view.setBottomSheetExpanded(true)
    }

    override fun onTouchIdDismissed() {
        view.setTermsChecked(false)
        view.setBottomSheetExpanded(false)
    }

    override fun onTouchIdCancelled() {
        view.setBottomSheetExpanded(false)
    }

    override fun onHelpClicked() {
        view.openHelp()
    }

    override fun onAgreementClicked() {
        view.openPrivacyPolicy()
    }

    override fun onDismiss() {
        userService.clearSessionData(false)
        view.cancel()
    }

    override fun onCancel() {
        // Cancel is ignored while a login call is live. The session is cleared unless
        // keepSessionOnCancel is true.
        if (pendingCall == null || pendingCall!!.isDisposed) {
            AnalyticsTracker.instance.trackEvent("Registration", "Cancelled", null)
            userService.clearSessionData(!configProvider.keepSessionOnCancel())
            view.cancel()
        }
    }

    override fun onMobileVerifyClicked() {
        if(configProvider.isMobileVerificationEnabled())
            view.openWebLink()
        else
            view.openForgotPassword()


    }

    /**
     * Re-reads the fields from the view when called, not the values validated in onNextClicked;
     * RecaptchaTokenId stays null when reCAPTCHA is off.
     */
    private fun login(RecaptchaTokenId: String? = null){
        val email = view.getConfirmText().trim().toString()
        val mobile = view.getMemberNumberText().trim().toString()
        val emailConfirm = view.getDeviceName().trim().toString()
        val memberNumber = view.getUsername().trim().toString()


        pendingCall = userService.login(memberNumber, mobile, emailConfirm, email, RecaptchaTokenId)
                .doFinally { disposeCall() }
                .subscribe({ session ->
                    if (view.isTermsChecked()) {
                        fingerprintService.setUseFingerprints(true)
                        appPinService.setFingerprintPin(memberNumber)
                    }
                    else
                        fingerprintService.setUseFingerprints(false)
                    val userSession = session.value
                    // A null session value ends the success path without calling onSessionReady.
                    userSession?.let {
                        // a failed ThreatMetrix check is reported instead of completing registration
                        if (configProvider.isThreatMetrixEnabled() && it.threatMetrixFailed) {
                            AppEventStore.setThreatMetrixError(ThreatMetrixError(true, "f00036", BankingApplication.getString(R.string.threat_metrix_failed)))
                            return@subscribe
                        }
                        view.onSessionReady(it)
                    }
                }) { ex ->

                    resetLoading()

                    val errorMsg = ErrorResponse.fromThrowable(ex)

                    // The first matching branch wins. For example, RC00003 with reCAPTCHA disabled
                    // skips its own branch and reaches the timeout check, so it shows a toast
                    // unless it is a timeout. A timeout that matches no code shows nothing.
                    when {
                        errorMsg.code == "P00004" -> view.showToast("Invalid member number or password.")
                        errorMsg.code == "F00026"-> {
                            // F00026 clears the stored vault credentials and the session before
                            // showing the error.
                            symantecService.clearVaultCredentials()
                            userService.clearSessionData(true)
                            view.showToast(errorMsg.getLocalizedMessage())
                        }
                        (configProvider.isReCaptchaEnabled()) && errorMsg.code=="RC00003" -> view.startLockoutAfterFailure()
                        (configProvider.isReCaptchaEnabled()) && errorMsg.code  == "V00301" ||
                        (configProvider.isReCaptchaEnabled()) &&  errorMsg.code=="V00302"  -> {
                            view.openRecaptcha()
                        }
                        !errorMsg.isTimeoutError() -> view.showToast(errorMsg.getLocalizedMessage())
                    }

                    // When device ids are required, the session is cleared after every login
                    // error, whichever branch ran above.
                    if(configProvider.isDeviceIdRequired())
                        userService.clearSessionData(true)

                }
    }




    private fun disposeCall() {
        if (pendingCall != null) {
            pendingCall!!.dispose()

        }
    }

    /**
     * Undoes onNextClicked's loading state: submit comes back only if the toggle disabled it.
     */
    private fun resetLoading() {
        if (configProvider.disableInputsWhileLoading())
            view.setSubmitEnabled(true)

        view.setLoading(false)
    }

    private fun recaptchaRegister() {
        if (configProvider.isReCaptchaEnabled()) {
            CoroutineScope(coroutineContext).launch {
                recaptchaClient?.let { client ->
                    val result = client.execute(RecaptchaAction.SIGNUP, 10000)
                    if (result.isSuccess)
                        login(result.getOrNull().toString())

                    if ((result.exceptionOrNull() != null)) {
                        view.startLockoutAfterFailure()
                        resetLoading()
                    }
                }
            }
        } else
            login()

    }

    /**
     * The overlay is hidden on both outcomes. A RecaptchaException leaves recaptchaClient null and
     * shows the exit dialog.
     */
    override fun initRecaptchaClient() {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val recaptchaClient = Recaptcha.fetchClient(
                    BankingApplication.getInstance(),
                    view.getRecaptchaSiteKey()
                )
                this@RegisterPresenter.recaptchaClient = recaptchaClient
                view.setLoadingOverlayVisible(false)
            } catch (e: RecaptchaException) {
                view.setLoadingOverlayVisible(false)
                view.showExitDialog()

            }
        }
    }
}
