package com.valnonix.mobilebankingkit.ui.alerts

import alerts.AccountListUiState
import alerts.AlertsAccountRedesignListView
import alerts.AlertsCardsAdapter
import alerts.AlertsPresenter
import alerts.AlertsView
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.alerts.account.AccountAlertsActivity
import com.valnonix.mobilebankingkit.ui.alerts.card.CardAlertsActivity
import com.valnonix.mobilebankingkit.ui.alerts.registration.AlertsRegistrationActivity
import com.valnonix.mobilebankingkit.ui.alerts.settings.AlertsSettingsActivity

/**
 * The alerts hub: registration for alerts, the member-wide push alerts, email alerts, and the
 * accounts and cards whose own alerts open from here.
 */
class AlertsActivity : BaseActivity(), AlertsView {

    private lateinit var presenter: AlertsPresenter
    private lateinit var cardsAdapter: AlertsCardsAdapter
    private lateinit var loading: ProgressBar
    private lateinit var content: View
    private lateinit var registerPanel: View
    private lateinit var switchesPanel: View
    private lateinit var settingsButton: Button
    private lateinit var cardsTitle: TextView
    private lateinit var cardsList: LinearLayout
    private lateinit var accountsList: ComposeView
    private val accountListUiState = mutableStateOf(AccountListUiState())

    /**
     * Each switch shows when the bank offers its alert and, once the device is known, the device
     * allows notifications.
     */
    private class AlertSwitch(val view: SwitchCompat) {
        var available = false
        var allowed = true
        fun update() {
            view.visibility = if (available && allowed) View.VISIBLE else View.GONE
        }
    }

    private lateinit var directCredit: AlertSwitch
    private lateinit var directDebit: AlertSwitch
    private lateinit var negativeBalance: AlertSwitch
    private lateinit var paymentDue: AlertSwitch
    private lateinit var paymentOverdue: AlertSwitch
    private lateinit var email: AlertSwitch
    private lateinit var emailJoint: AlertSwitch
    private var paymentAlertsAvailable = true

    /** True while the presenter sets a switch, so that doesn't count as the user's toggle. */
    private var settingSwitch = false

    override fun getScreenName(): String = getString(R.string.alerts_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alerts)
        setSupportActionBar(findViewById<Toolbar>(R.id.alerts_toolbar)!!)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.alerts_title)
        setAutoLogoutAllowed(true)

        loading = findViewById(R.id.alerts_loading)!!
        content = findViewById(R.id.alerts_content)!!
        registerPanel = findViewById(R.id.alerts_register_panel)!!
        switchesPanel = findViewById(R.id.alerts_switches)!!
        settingsButton = findViewById(R.id.alerts_settings)!!
        cardsTitle = findViewById(R.id.alerts_cards_title)!!
        cardsList = findViewById(R.id.alerts_cards)!!
        accountsList = findViewById(R.id.alerts_accounts)!!

        presenter = AlertsPresenter(
            view = this,
            coroutineContext = coroutineContext,
            accountService = ServiceLocator.createSessionManager(),
            cardService = ServiceLocator.getCryptoService(),
            alertsService = ServiceLocator.getLocaleService(),
            deviceService = ServiceLocator.createAuthService(),
            configService = ServiceLocator.getNetworkMonitor(),
            configProvider = FeatureToggles.getInstance(),
            userService = ServiceLocator.createUserService()
        )
        directCredit = alertSwitch(R.id.alerts_direct_credit, presenter::setDirectCreditAlert)
        directDebit = alertSwitch(R.id.alerts_direct_debit, presenter::setDirectDebitAlert)
        negativeBalance = alertSwitch(R.id.alerts_negative_balance, presenter::setNegativeBalanceAlert)
        paymentDue = alertSwitch(R.id.alerts_payment_due, presenter::setPaymentDueAlert)
        paymentOverdue = alertSwitch(R.id.alerts_payment_overdue, presenter::setPaymentOverdueAlert)
        email = alertSwitch(R.id.alerts_email) { }
        emailJoint = alertSwitch(R.id.alerts_email_joint, presenter::setEmailJointAccountSharing)

        cardsAdapter = AlertsCardsAdapter(this, coroutineContext, ::openCardAlerts, ServiceLocator.getLocaleService())
        accountsList.setContent {
            val state by accountListUiState
            AlertsAccountRedesignListView(accountListUiState = state, clickListener = ::openAccountAlerts)
        }
        findViewById<Button>(R.id.alerts_get_started)!!.setOnClickListener { presenter.getStartedClicked() }
        settingsButton.setOnClickListener { startActivity(Intent(this, AlertsSettingsActivity::class.java)) }

        presenter.showInitialState()
    }

    override fun onResume() {
        super.onResume()
        presenter.observeRegistration()
    }

    private fun alertSwitch(id: Int, onToggle: (Boolean) -> Unit) = AlertSwitch(findViewById<SwitchCompat>(id)!!).also {
        it.view.setOnCheckedChangeListener { _, checked -> if (!settingSwitch) onToggle(checked) }
        it.update()
    }

    private fun setChecked(alertSwitch: AlertSwitch, checked: Boolean) {
        settingSwitch = true
        alertSwitch.view.isChecked = checked
        settingSwitch = false
    }

    private fun setAvailable(alertSwitch: AlertSwitch, available: Boolean) {
        alertSwitch.available = available
        alertSwitch.update()
    }

    private fun setAllowed(alertSwitch: AlertSwitch, allowed: Boolean) {
        alertSwitch.allowed = allowed
        alertSwitch.update()
    }

    private fun openAccountAlerts(account: AccountBasicData) {
        startActivity(Intent(this, AccountAlertsActivity::class.java).putExtra("SourceAccount", account))
    }

    private fun openCardAlerts(card: Card) {
        startActivity(Intent(this, CardAlertsActivity::class.java).putExtra("card", card))
    }

    override fun setDirectCreditAvailable(available: Boolean) = setAvailable(directCredit, available)

    override fun setDirectDebitAvailable(available: Boolean) = setAvailable(directDebit, available)

    override fun setNegativeBalanceAvailable(available: Boolean) = setAvailable(negativeBalance, available)

    override fun setPaymentDueAvailable(available: Boolean) = setAvailable(paymentDue, available && paymentAlertsAvailable)

    override fun setPaymentOverdueAvailable(available: Boolean) =
        setAvailable(paymentOverdue, available && paymentAlertsAvailable)

    override fun setAccountSharingAvailable(available: Boolean) = setAvailable(emailJoint, available)

    override fun setEmailAlertsAvailable(available: Boolean) = setAvailable(email, available)

    override fun setPaymentAlertsAvailable(available: Boolean) {
        paymentAlertsAvailable = available
        if (!available) {
            setAvailable(paymentDue, false)
            setAvailable(paymentOverdue, false)
        }
    }

    override fun setCardAlertsAvailable(available: Boolean) {
        cardsTitle.visibility = if (available) View.VISIBLE else View.GONE
        cardsList.visibility = cardsTitle.visibility
    }

    override fun setAlertsVisible(visible: Boolean) {
        switchesPanel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        listOf(directCredit, directDebit, negativeBalance, paymentDue, paymentOverdue, emailJoint)
            .forEach { it.view.isEnabled = enabled }
    }

    override fun setDirectCreditAlertEnabled(enabled: Boolean) = setChecked(directCredit, enabled)

    override fun setDirectDebitAlertEnabled(enabled: Boolean) = setChecked(directDebit, enabled)

    override fun setNegativeBalanceAlertEnabled(enabled: Boolean) = setChecked(negativeBalance, enabled)

    override fun setPaymentDueAlertEnabled(enabled: Boolean) = setChecked(paymentDue, enabled)

    override fun setPaymentOverdueAlertEnabled(enabled: Boolean) = setChecked(paymentOverdue, enabled)

    override fun setEmailAlertEnabled(enabled: Boolean) = setChecked(email, enabled)

    override fun setEmailJointAccountSharingChecked(checked: Boolean) = setChecked(emailJoint, checked)

    override fun setDirectCreditAlertsVisible(visible: Boolean) = setAllowed(directCredit, visible)

    override fun setDirectDebitAlertsVisible(visible: Boolean) = setAllowed(directDebit, visible)

    override fun setNegativeBalanceAlertsVisible(visible: Boolean) = setAllowed(negativeBalance, visible)

    override fun setPaymentDueAlertsVisible(visible: Boolean) = setAllowed(paymentDue, visible)

    override fun setPaymentOverdueAlertsVisible(visible: Boolean) = setAllowed(paymentOverdue, visible)

    override fun setEmailAlertsVisible(visible: Boolean) {
        setAllowed(email, visible)
        setAllowed(emailJoint, visible)
    }

    override fun setAccountAlertsVisible(visible: Boolean) {
        accountsList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setCardAlertsVisible(visible: Boolean) {
        cardsList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun setContentVisible(visible: Boolean) {
        content.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setLoadingVisible(visible: Boolean) {
        registerPanel.visibility = if (visible) View.VISIBLE else View.GONE
        switchesPanel.visibility = if (visible) View.GONE else switchesPanel.visibility
        settingsButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun showRegistrationPrompt() {
        settingsButton.visibility = View.VISIBLE
    }

    override fun showMobileNumberPrompt(mobileNumber: String?) {
        startActivity(Intent(this, AlertsRegistrationActivity::class.java).apply {
            if (!mobileNumber.isNullOrEmpty()) putExtra("phoneNumber", mobileNumber)
        })
    }

    override fun showRegistered() {
        showToast(getString(R.string.alerts_registered))
        presenter.observeRegistration()
    }

    /** Errors show as toasts, so nothing stays on screen to clear. */
    override fun resetError() {}

    override fun showAccountAlerts(accountListUiState: AccountListUiState) {
        this.accountListUiState.value = accountListUiState
    }

    override fun showCards(cards: List<Card>) {
        cardsAdapter.setCards(cards)
        cardsList.removeAllViews()
        for (position in 0 until cardsAdapter.count) {
            cardsList.addView(cardsAdapter.getView(position, null, cardsList))
        }
    }

    override fun showEnableSuccess() = showToast(getString(R.string.alerts_enabled))

    override fun showDisableSuccess() = showToast(getString(R.string.alerts_disabled))

    override fun showEnableError() = showToast(getString(R.string.alerts_enable_error))

    override fun showDisableError() = showToast(getString(R.string.alerts_disable_error))
}
