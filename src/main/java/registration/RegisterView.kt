package registration

import authentication.Session

/**
 * The registration screen as [RegisterPresenter] drives it: member number, password, device name
 * and the new PIN entered twice, the biometric option and the help, policy and reCAPTCHA routes.
 */
interface RegisterView {
    fun getScreenName(): String

    fun setScreenTitle(title: String)

    fun setPrimaryLabel(label: String)

    fun setSecondaryLabel(label: String)

    fun setAgreementText(text: String)

    /** Closes registration with RESULT_CANCELED. */
    fun cancel()

    fun requestLoad()

    /** The page read before registering (the disclaimer); leaving it closes registration. */
    fun openOnboarding()

    /** Too many reCAPTCHA failures: the lockout timer takes over. */
    fun startLockoutAfterFailure()

    /** The device is registered: the post-registration steps start with [session]. */
    fun onSessionReady(session: Session)

    fun setBottomSheetExpanded(expanded: Boolean)

    fun showToast(actualMessage: String)

    fun closeScreen()

    fun setLoading(loading: Boolean)

    fun setLoadingOverlayVisible(visible: Boolean)

    fun setSubmitEnabled(enabled: Boolean)

    fun showProgress()

    fun hideProgress()

    fun setMaxInputLength(length: Int)

    fun setAllowedCharacters(digits: String)

    /** The member number (the user id). */
    fun getConfirmText(): String

    fun setConfirmText(text: String?)

    fun showConfirmError()

    fun getMemberNumberText(): String

    /** The password is empty. */
    fun showMemberNumberError()

    /** The new PIN. */
    fun getUsername(): String

    fun showUsernameEmptyError()

    fun showUsernameError()

    /** The new PIN again. */
    fun getPasswordText(): String

    fun showPasswordEmptyError()

    fun showPasswordError()

    /** The two PINs differ. */
    fun showEmailFormatError()

    fun getDeviceName(): String

    fun setDeviceNameText(deviceName: String)

    fun showDeviceNameError()

    fun getSanitizedDeviceModel(): String

    /** Whether biometric login was chosen. */
    fun isTermsChecked(): Boolean

    fun setTermsChecked(isChecked: Boolean)

    fun setMenuItemVisible(isVisible: Boolean)

    fun setFooterVisible(visible: Boolean)

    fun getDefaultMessage(): String

    fun setLinkVisible(visible: Boolean)

    fun openPrivacyPolicy()

    fun openWebLink()

    fun openRecaptcha()

    fun getRecaptchaSiteKey(): String

    fun openForgotPassword()

    fun showSubmitButton()

    fun showExitDialog()

    fun openHelp()
}
