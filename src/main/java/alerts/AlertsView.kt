package alerts

import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * The alerts hub as AlertsPresenter drives it: which alert sections the bank offers, which alerts
 * are on, the member's accounts and cards, and the registration state.
 */
interface AlertsView : BaseView {
    fun setDirectCreditAvailable(available: Boolean)
    fun setDirectDebitAvailable(available: Boolean)
    fun setNegativeBalanceAvailable(available: Boolean)
    fun setPaymentDueAvailable(available: Boolean)
    fun setPaymentOverdueAvailable(available: Boolean)
    fun setAccountSharingAvailable(available: Boolean)
    fun setEmailAlertsAvailable(available: Boolean)
    fun setPaymentAlertsAvailable(available: Boolean)
    fun setCardAlertsAvailable(available: Boolean)
    fun setAlertsVisible(visible: Boolean)
    fun setSubmitEnabled(enabled: Boolean)

    fun setDirectCreditAlertEnabled(enabled: Boolean)
    fun setDirectDebitAlertEnabled(enabled: Boolean)
    fun setNegativeBalanceAlertEnabled(enabled: Boolean)
    fun setPaymentDueAlertEnabled(enabled: Boolean)
    fun setPaymentOverdueAlertEnabled(enabled: Boolean)
    fun setEmailAlertEnabled(enabled: Boolean)
    fun setEmailJointAccountSharingChecked(checked: Boolean)

    fun setDirectCreditAlertsVisible(visible: Boolean)
    fun setDirectDebitAlertsVisible(visible: Boolean)
    fun setNegativeBalanceAlertsVisible(visible: Boolean)
    fun setPaymentDueAlertsVisible(visible: Boolean)
    fun setPaymentOverdueAlertsVisible(visible: Boolean)
    fun setEmailAlertsVisible(visible: Boolean)
    fun setAccountAlertsVisible(visible: Boolean)
    fun setCardAlertsVisible(visible: Boolean)

    fun showLoading()
    fun hideLoading()
    fun setContentVisible(visible: Boolean)

    /** True shows the not-registered state with its "get started" action. */
    fun setLoadingVisible(visible: Boolean)
    fun showRegistrationPrompt()

    /** Registration needs the member's mobile number, which may be missing. */
    fun showMobileNumberPrompt(mobileNumber: String?)
    fun showRegistered()
    fun resetError()

    fun showAccountAlerts(accountListUiState: AccountListUiState)
    fun showCards(cards: List<Card>)

    fun showEnableSuccess()
    fun showDisableSuccess()
    fun showEnableError()
    fun showDisableError()
}
