package registration

/**
 * What the registration screen asks of its presenter ([RegisterPresenter]).
 */
interface RegisterContract {
    fun onCreate()

    /** Biometric login can be offered (or no longer) on this device. */
    fun onAgreementToggled(checked: Boolean)

    fun onNextClicked()

    fun onPinFieldsCleared()

    fun onTouchIdToggled(checked: Boolean)

    fun onTouchIdDismissed()

    fun onTouchIdCancelled()

    fun onHelpClicked()

    fun onAgreementClicked()

    fun onDismiss()

    fun onCancel()

    fun onMobileVerifyClicked()

    fun initRecaptchaClient()
}
