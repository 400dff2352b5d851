package alerts

/**
 * What the alerts hub asks of its presenter.
 */
interface AlertsActions {
    /** Shows the sections the bank's configuration offers. */
    fun showInitialState()

    /** Loads the registration state and, for a registered member, the alerts, accounts and cards. */
    fun observeRegistration()

    /** Registers the member for alerts. */
    fun getStartedClicked()

    fun setEmailJointAccountSharing(emailJointAccountSharing: Boolean)
    fun setDirectCreditAlert(isChecked: Boolean)
    fun setDirectDebitAlert(isChecked: Boolean)
    fun setNegativeBalanceAlert(isChecked: Boolean)
    fun setPaymentDueAlert(isChecked: Boolean)
    fun setPaymentOverdueAlert(isChecked: Boolean)
}
