package registration

import analytics.AnalyticsTracker

import config.ConfigProvider

import app.auth.ErrorResponse

import security.threatMetrixFailure

import Nd.c_2

import util.isConsecutiveChars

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

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RegisterPresenter(private val view: RegisterView,
                        private val coroutineContext: CoroutineContext,
                        private val analyticsManager: AnalyticsTracker,
                        private val configProvider: ConfigProvider,
                        private val deviceService: DeviceService2,
                        private val userService: UserService,
                        private val symantecService: VipCredentialManager,
                        private val fingerprintService: FingerprintPreferences,
                        private val appPinService: DeviceService,
                        token: String?) : RegisterContract {

    private var pendingCall: c_2? = null
    private var recaptchaClient: RecaptchaClient? = null

    /**
     * The token is handed to the view at construction, before onCreate runs.
     */
    init {
        view.setToken(token)
    }

    override fun onCreate() {

        if(configProvider.useDefaultTitle())
            view.setScreenTitle(view.getDefaultTitle())

        if(configProvider.isMemberNumberHintEnabled())
            view.showMemberNumberHint()

        if(configProvider.isDisclaimerEnabled() ) {
            view.showDisclaimer()
        }

        // The combined label replaces both the primary and secondary labels.
        if(configProvider.useCombinedLabel()) {
            view.setPrimaryLabel(configProvider.combinedLabel())
        }else{
            view.setPrimaryLabel(configProvider.primaryLabel())
            view.setSecondaryLabel(configProvider.secondaryLabel())
        }

        view.setAgreementText(configProvider.agreementText())

        if (configProvider.isRecaptchaEnabled()) {
            view.setRecaptchaEnabled(true)
            initRecaptchaClient()
        }

    }

    override fun onAgreementToggled(checked: Boolean) {
        if(checked) view.enableNextButton()
        else view.disableNextButton()

    }


    override fun onNextClicked() {

        analyticsManager.trackEvent("Registration", "Next", null)

        // trim() on a CharSequence yields a CharSequence, so toString is needed to compare as a
        // String.
        val memberNumber = view.getMemberNumber().trim().toString()
        val confirmMemberNumber = view.getConfirmMemberNumber().trim().toString()
        val email = view.getEmail().trim().toString()
        val mobile = view.getMobile().trim().toString()
        val emailConfirm = view.getEmailConfirm().trim().toString()

        // The flag also covers length, pattern and mismatch failures. Every check runs so that all
        // field errors are shown together.
        var containsEmptyInput = false
        if (email.isEmpty()) {
            containsEmptyInput = true
            view.showEmailError()
        }

        if (mobile.isEmpty()) {
            containsEmptyInput = true
            view.showMobileError()
        }

        if (emailConfirm.isEmpty()) {
            containsEmptyInput = true
            view.showEmailConfirmError()
        }

        // The pattern check runs only on values that are exactly 4 characters long.
        if(memberNumber.length!=4){
            containsEmptyInput = true
            view.showMemberNumberLengthError()
        }
        else if((memberNumber.isConsecutiveChars())) {
            containsEmptyInput = true
            view.showMemberNumberPatternError()
        }
        if(confirmMemberNumber.length!=4){
            containsEmptyInput = true
            view.showConfirmMemberNumberLengthError()
        }
        else if(confirmMemberNumber.isConsecutiveChars()) {
            containsEmptyInput = true
            view.showConfirmMemberNumberPatternError()
        }
        if (!containsEmptyInput) {
            // The mismatch is checked only once every field has passed, and letter case is
            // ignored.
            if (!memberNumber.equals(confirmMemberNumber,ignoreCase = true)){
                containsEmptyInput = true
                view.showMemberNumberMismatchError()
            }
            if(!containsEmptyInput) {

                if (configProvider.disableInputsWhileLoading())
                    view.setInputsEnabled(false)

                view.showLoading(true)
                // The device id must exist before the token is fetched and register is called. Any
                // exception from either step is reported and the loading state is undone.
                if(configProvider.isDeviceIdRequired()) {
                    //generate and store device id before recaptcha
                    CoroutineScope(coroutineContext).launch {
                        try {
                            deviceService.coGenerateDeviceIdAndStore()
                            recaptchaRegister()
                        } catch (ex: Exception) {
                            val errorMsg = ErrorResponse.factory.reportError(ex)
                            view.showError(errorMsg.localizedMessage)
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
     * Touch ID depends on the PIN fields, so clearing them resets it.
     */
    override fun onPinFieldsCleared() {
        view.setTouchIdChecked(false)
        view.setTouchIdEnabled(false)
    }

    override fun onTouchIdToggled(checked: Boolean) {
        if(!checked)
            return

        analyticsManager.trackEvent("Registration", "Touch ID Checked", null)
        view.showTouchIdPrompt()
        view.setTouchIdEnabled(true)
    }

    /**
     * Dismissing the prompt also unchecks the box; cancelling only disables it.
     */
    override fun onTouchIdDismissed() {
        view.setTouchIdChecked(false)
        view.setTouchIdEnabled(false)
    }

    override fun onTouchIdCancelled() {
        view.setTouchIdEnabled(false)
    }

    override fun onHelpClicked() {
        view.showHelp()
    }

    override fun onAgreementClicked() {
        view.showAgreement()
    }

    override fun onDismiss() {
        // Dismissing always passes false, unlike cancel.
        userService.clearSessionData(false)
        view.close()
    }

    override fun onCancel() {
        // Cancel is ignored while a registration call is held and its b() returns false; with no
        // call held it always closes.
        if (pendingCall == null || pendingCall!!.b()) {
            AnalyticsTracker.instance.trackEvent("Registration", "Cancelled", null)
            // The flag is the inverse of keepSessionOnCancel, so keeping the session means passing
            // false.
            userService.clearSessionData(!configProvider.keepSessionOnCancel())
            view.close()
        }
    }

    override fun onMobileVerifyClicked() {
        if(configProvider.isMobileVerificationEnabled())
            view.startMobileVerification()
        else
            view.showMobileVerificationInfo()


    }

    private fun login(RecaptchaTokenId: String? = null){
        val email = view.getEmail().trim().toString()
        val mobile = view.getMobile().trim().toString()
        val emailConfirm = view.getEmailConfirm().trim().toString()
        val memberNumber = view.getMemberNumber().trim().toString()


        // The arguments go in the order member number, mobile, confirm email, email. Fields are
        // read again from the view here rather than passed in from onNextClicked.
        pendingCall = userService.register(memberNumber, mobile, emailConfirm, email,RecaptchaTokenId )
                .f { disposeCall() }
                .v({ session ->
                    if (view.isTouchIdChecked()) {
                        fingerprintService.setUseFingerprints(true)
                        // The member number is what gets stored as the fingerprint PIN.
                        appPinService.setFingerprintPin(memberNumber)
                    }
                    else
                        fingerprintService.setUseFingerprints(false)
                    val userSession = session.value
                    userSession?.let {
                        // a failed ThreatMetrix check is reported instead of completing registration
                        if (configProvider.isThreatMetrixCheckEnabled() && it.threatMetrixFailed) {
                            ErrorResponse.factory.reportError(threatMetrixFailure())
                            // This skips onRegistered; only the failure handler calls
                            // resetLoading.
                            return@v
                        }
                        view.onRegistered(it)
                    }
                }) { ex ->

                    resetLoading()

                    val errorMsg = ErrorResponse.factory.reportError(ex)

                    // Branch order matters. The reCAPTCHA codes are mapped only while reCAPTCHA is
                    // enabled; otherwise they fall to the generic message. Timeout errors show no
                    // message at all.
                    when {
                        errorMsg.code == "P00004" -> view.showError("Invalid member number or password.")
                        errorMsg.code == "F00026"-> {
                            symantecService.clearCredential()
                            userService.clearSessionData(true)
                            view.showError(errorMsg.localizedMessage)
                        }
                        (configProvider.isRecaptchaEnabled()) && errorMsg.code=="RC00003" -> view.showRecaptchaError()
                        (configProvider.isRecaptchaEnabled()) && errorMsg.code  == "V00301" ||
                        (configProvider.isRecaptchaEnabled()) &&  errorMsg.code=="V00302"  -> {
                            view.showVerificationError()
                        }
                        !errorMsg.isTimeoutError -> view.showError(errorMsg.localizedMessage)
                    }

                    // After any failure the session is cleared whenever a device id is required,
                    // whatever the error code.
                    if(configProvider.isDeviceIdRequired())
                        userService.clearSessionData(true)

                }
    }




    private fun disposeCall() {
        if (pendingCall != null) {
            pendingCall!!.a()

        }
    }

    private fun resetLoading() {
        if (configProvider.disableInputsWhileLoading())
            view.setInputsEnabled( true)

        view.showLoading( false)
    }

    private fun recaptchaRegister() {
        if (configProvider.isRecaptchaEnabled()) {
            CoroutineScope(coroutineContext).launch {
                recaptchaClient?.let { client ->
                    val result = client.execute(RecaptchaAction.SIGNUP, 10000)
                    if (result.isSuccess)
                        login(result.getOrNull().toString())

                    if ((result.exceptionOrNull() != null)) {
                        view.showRecaptchaError()
                        resetLoading()
                    }
                }
            }
        } else
            login()

    }

    /**
     * The client is assigned only when the fetch succeeds. Only a RecaptchaException is caught,
     * and it hides the spinner and shows the init error.
     */
    override fun initRecaptchaClient() {
        view.showRecaptchaLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val recaptchaClient = Recaptcha.fetchClient(
                    BankingApplication.application,
                    view.getRecaptchaSiteKey()
                )
                this@RegisterPresenter.recaptchaClient = recaptchaClient
                view.showRecaptchaLoading(false)
            } catch (e: RecaptchaException) {
                view.showRecaptchaLoading(false)
                view.showRecaptchaInitError()

            }
        }
    }
}
