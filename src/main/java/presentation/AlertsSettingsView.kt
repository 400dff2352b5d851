package presentation

import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import org.threeten.bp.LocalDateTime

/**
 * The alert settings form: the channels (SMS to the mobile number, email to the address, push
 * notifications), the quiet-hours schedule, the fee account, save and deregister.
 */
interface AlertsSettingsView : BaseView {
    fun setupListeners()

    fun setEmailFocusable(focusable: Boolean)
    fun setPinFocusable(focusable: Boolean)

    /** SMS alerts to the mobile number. */
    fun isPhoneChecked(): Boolean
    fun setPhoneChecked(checked: Boolean)

    /** Push notifications. */
    fun isAddressChecked(): Boolean
    fun setAddressChecked(checked: Boolean)

    /** Email alerts. */
    fun isRememberChecked(): Boolean
    fun setRememberChecked(checked: Boolean)

    /** Alerts only between the start and end time. */
    fun isTermsChecked(): Boolean
    fun setTermsChecked(checked: Boolean)

    fun getEmail(): String
    fun setEmail(email: String)

    /** The mobile number. */
    fun getPin(): String
    fun setPin(number: String)

    fun showAccount(account: AccountBasicData)
    fun getSelectedAccount(): AccountBasicData?

    fun setLoadingVisible(visible: Boolean)
    fun setOptionsRowVisible(visible: Boolean)
    fun setActionButtonsVisible(visible: Boolean)
    fun setAccountSpinnerVisible(visible: Boolean)
    fun setPhoneVisible(visible: Boolean)
    fun setAddressVisible(visible: Boolean)
    fun setCloseButtonVisible(visible: Boolean)
    fun setFooterVisible(visible: Boolean)

    /** Enables saving. */
    fun setCancelEnabled(enabled: Boolean)

    fun showSuccessMessage()

    /** Asks before deregistering from alerts. */
    fun showDiscardDialog()

    /** Asks before saving with every channel off. */
    fun showRemoveAlertDialog()

    fun closeScreen()
    fun openAlertsScreen()

    fun getStartTime(): LocalDateTime?
    fun showStartTime(time: LocalDateTime?)
    fun getEndTime(): LocalDateTime?
    fun showEndTime(time: LocalDateTime?)
}
