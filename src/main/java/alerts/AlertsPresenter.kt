/*
 * Drives the alerts settings screen. It decides which alert options the view offers from local
 * feature toggles and a remote config, registers the member for alerts, and loads the current
 * alert switches, device notification permission, email settings, accounts and cards. It also
 * turns each toggle into a create or deregister call. RxJava chains are subscribed directly, and
 * the suspend calls run in coroutines launched on a fresh CoroutineScope built from the injected
 * context. notificationPreferences is stored by the email branch of observeRegistration and read
 * by setEmailJointAccountSharing, so that setter can only succeed after the registration load has
 * fetched preferences. Every toggle handler shows an error on failure and flips the view's switch
 * back to its previous state.
 */
package alerts

import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts
import com.valnonix.mobilebankingkit.api.response.alert.UpdatePushAlert
import com.valnonix.mobilebankingkit.api.response.user.UserNotificationsPreferences
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.MemberAlertsService
import com.valnonix.mobilebankingkit.service.CardService
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.UserService
import app.data.FeatureToggles
import io.reactivex.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Implements AlertsActions by calling into the view and the services. It keeps no state other than
 * the cached notification preferences.
 */
class AlertsPresenter(
    private val view: AlertsView,
    private val coroutineContext: CoroutineContext,
    private val accountService: AccountService,
    private val cardService: CardService,
    private val alertsService: MemberAlertsService,
    private val deviceService: DeviceService2,
    private val configService: ConfigurationService,
    private val configProvider: FeatureToggles,
    private val userService: UserService
) : AlertsActions {

    /**
     * Stays null until observeRegistration runs with email alerts enabled and
     * observeNotificationPreferences emits. While it is null, setEmailJointAccountSharing always
     * takes its error path.
     */
    private var notificationPreferences: UserNotificationsPreferences? = null

    override fun showInitialState() {
        view.apply {
            // These four flags are set from the local toggles right away, before any config
            // arrives. The config callback below sets three of them again, and the disabled branch
            // overwrites all four with false.
            setPaymentDueAvailable(configProvider.isPaymentDueEnabled)
            setPaymentOverdueAvailable(configProvider.isPaymentOverdueEnabled)
            setAccountSharingAvailable(configProvider.isAccountSharingEnabled)
            setEmailAlertsAvailable(configProvider.isEmailAlertsEnabled)
            if (configProvider.isAlertsFeatureEnabled) {
                // Direct credit, direct debit and negative balance need both the local toggle and
                // the matching remote config flag. Every other option depends on the local toggle
                // alone.
                configService.observeConfig()
                    .subscribe({ config ->
                        view.setDirectCreditAvailable(
                            (configProvider.isDirectCreditEnabled && config.alertRepaymentDueEnabled)
                        )
                        view.setDirectDebitAvailable(
                            (configProvider.isDirectDebitEnabled && config.alertOverdueEnabled)
                        )
                        view.setNegativeBalanceAvailable(
                            (configProvider.isNegativeBalanceEnabled && config.alertNegativeBalanceEnabled)
                        )
                        view.setPaymentDueAvailable(configProvider.isPaymentDueEnabled)
                        view.setPaymentOverdueAvailable(configProvider.isPaymentOverdueEnabled)
                        view.setAccountSharingAvailable(configProvider.isAccountSharingEnabled)
                        view.setPaymentAlertsAvailable(configProvider.isPaymentAlertsEnabled)
                        view.setCardAlertsAvailable(configProvider.isCardAlertsEnabled)
                        // Payment alerts, card alerts and email alerts are not part of this OR.
                        // For example, if only isCardAlertsEnabled is true, alertsVisible is
                        // false: the alerts section is hidden and submit is disabled even though
                        // card alerts were marked available.
                        val alertsVisible = (configProvider.isDirectCreditEnabled && config.alertRepaymentDueEnabled)
                                || (configProvider.isDirectDebitEnabled && config.alertOverdueEnabled)
                                || (configProvider.isNegativeBalanceEnabled && config.alertNegativeBalanceEnabled)
                                || configProvider.isPaymentDueEnabled
                                || configProvider.isPaymentOverdueEnabled
                                || configProvider.isAccountSharingEnabled
                        view.setAlertsVisible(alertsVisible)
                        view.setSubmitEnabled(alertsVisible)
                    }, {
                        // A config failure is only logged. The view keeps the availability flags
                        // set before the subscription, and the alert section's visibility and
                        // submit state are left unset.
                        Logger.log(it)
                    })
            } else {
                // With the alerts feature off, every option is forced unavailable, including the
                // four set from local toggles a few lines above.
                view.setAlertsVisible(false)
                view.setSubmitEnabled(false)
                view.setDirectCreditAvailable(false)
                view.setDirectDebitAvailable(false)
                view.setNegativeBalanceAvailable(false)
                view.setPaymentDueAvailable(false)
                view.setPaymentOverdueAvailable(false)
                view.setAccountSharingAvailable(false)
                view.setPaymentAlertsAvailable(false)
                view.setCardAlertsAvailable(false)
                view.setEmailAlertsAvailable(false)
            }
        }
    }

    /**
     * Decides whether the member can be registered straight away or must first confirm a mobile
     * number.
     */
    override fun getStartedClicked() {
        view.showLoading()
        // A new scope is created on every click. Only the injected context's Job, if it has one,
        // can cancel these coroutines.
        CoroutineScope(coroutineContext).launch {
            try {
                val phoneNumbers = alertsService.getPhoneNumbers()
                val mobileNumber = phoneNumbers.mobileNumber

                // The prompt is shown when the toggle forces it or no usable number exists. For
                // example, mobileNumber null or "" shows the prompt with that value, while "0400"
                // with the toggle off registers at once.
                if (configProvider.shouldPromptMobileNumber || mobileNumber.isNullOrEmpty()) {
                    view.showMobileNumberPrompt(mobileNumber)
                } else {
                    // The empty string is passed exactly as shown; registration only happens when
                    // a non-empty number was found.
                    alertsService.createMemberRegistration(mobileNumber, "")
                    view.showRegistered()
                }
            } catch (e: Exception) {
                Logger.log(e)
                // The error is shown first and then reset, so the view receives each failure once
                // rather than keeping it as persistent state.
                view.showError(e)
                view.resetError()
            } finally {
                // Hide the loader even if the coroutine was cancelled
                withContext(NonCancellable) {
                    view.hideLoading()
                }
            }
        }
    }

    /**
     * For a registered member, runs one RxJava chain: member alerts, then device permission, then
     * email settings, then active cards. The final value is the card list.
     */
    override fun observeRegistration() {
        // Captured by the lambdas below. doOnSuccess writes it, and the accounts subscription
        // inside doFinally reads it, so accounts are not shown when observeMemberAlerts fails.
        var memberAlerts: MemberAlerts? = null

        alertsService.isMemberRegistered()
            .subscribe({ isRegistered ->
                if (isRegistered) {
                    view.setLoadingVisible(false)
                    view.showLoading()
                    // This prompt does not stop the chain; alerts, device, email and cards still
                    // load.
                    if (!configProvider.isMemberAlertsEnabled) {
                        view.showRegistrationPrompt()
                    }
                    alertsService.observeMemberAlerts()
                        .doOnSuccess {
                            memberAlerts = it
                            // Direct credit and debit count as enabled when a registrationId
                            // exists. The other three alerts use their own enabled flag.
                            view.setDirectCreditAlertEnabled(it.directCreditAlert?.registrationId != null)
                            view.setDirectDebitAlertEnabled(it.directDebitAlert?.registrationId != null)
                            view.setPaymentDueAlertEnabled(it.paymentDueAlert.enabled)
                            view.setPaymentOverdueAlertEnabled(it.paymentOverdueAlert.enabled)
                            view.setNegativeBalanceAlertEnabled(it.negativeBalanceAlert.enabled)
                        }
                        .flatMap { memberAlert ->
                            deviceService.getRegisteredDevice(deviceService.getDeviceId())
                                .map { device ->
                                    val allowNotification = device.value?.allowNotification ?: false
                                    // A missing device value counts as notifications disallowed,
                                    // which hides every alert group.
                                    view.setDirectCreditAlertsVisible(allowNotification)
                                    view.setDirectDebitAlertsVisible(allowNotification)
                                    view.setPaymentDueAlertsVisible(allowNotification)
                                    view.setPaymentOverdueAlertsVisible(allowNotification)
                                    view.setNegativeBalanceAlertsVisible(allowNotification)
                                    view.setEmailAlertsVisible(allowNotification)
                                    view.setAccountAlertsVisible(allowNotification)
                                    view.setCardAlertsVisible(allowNotification)
                                    memberAlert
                                }
                                .doOnError {
                                    // doOnError does not swallow the failure. After hiding the
                                    // groups, the error continues downstream, so the handlers at
                                    // the next doOnError and at the final subscribe run as well.
                                    view.setDirectCreditAlertsVisible(false)
                                    view.setDirectDebitAlertsVisible(false)
                                    view.setPaymentDueAlertsVisible(false)
                                    view.setPaymentOverdueAlertsVisible(false)
                                    view.setNegativeBalanceAlertsVisible(false)
                                    view.setEmailAlertsVisible(false)
                                    view.setAccountAlertsVisible(false)
                                    view.setCardAlertsVisible(false)
                                    Logger.log(it)
                                }

                        }
                        .doOnError {
                            // This also runs when the failure came from the device lookup
                            // upstream, not only from observeMemberAlerts, so both switches are
                            // reset in either case.
                            view.setDirectCreditAlertEnabled(false)
                            view.setDirectDebitAlertEnabled(false)
                            Logger.log(it)
                        }
                        .flatMap {
                            if (configProvider.isEmailAlertsEnabled) {
                                alertsService.observeMemberSettings()
                                    .flatMap {
                                        // A null setting counts as disabled.
                                        val enabled = it.emailAlertEnabled ?: false
                                        view.setEmailAlertEnabled(enabled)
                                        userService.observeNotificationPreferences()
                                            .map { preferences ->
                                                notificationPreferences = preferences
                                                val emailJointAccount = preferences.emailJointAccountSharing ?: false
                                                view.setEmailJointAccountSharingChecked(emailJointAccount)
                                            }
                                            .doOnError {
                                                view.setEmailAlertEnabled(false)
                                            }
                                    }.doOnError {
                                        view.setEmailAlertEnabled(false)
                                    }
                            } else {
                                // This placeholder keeps the chain's type a Single when email
                                // alerts are off. Its value is ignored because the next flatMap
                                // always switches to active cards.
                                Single.just("")
                            }
                        }
                        .flatMap {
                            // Any failure earlier in the chain skips this step and goes straight
                            // to the error callback at the end.
                            cardService.observeActiveCards()
                        }
                        .doFinally {
                            // doFinally runs after success or error, so content always becomes
                            // visible here. When member alerts are enabled, hiding the loader is
                            // deferred until the accounts request finishes.
                            if (configProvider.isMemberAlertsEnabled) {
                                accountService.observeBasicAccounts()
                                    .doFinally {
                                        view.hideLoading()
                                    }
                                    .subscribe({ accounts ->
                                        memberAlerts?.let {
                                            // Accounts are only shown when member alerts were
                                            // loaded. A null memberAlerts silently skips this
                                            // step, but the loader is still hidden by the
                                            // doFinally above.
                                            view.showAccountAlerts(AccountListUiState(accounts, it))
                                        }
                                    }, {
                                        view.showError(it)
                                    })

                            } else {
                                view.hideLoading()
                            }
                            view.setContentVisible(true)
                        }
                        .subscribe({ cards ->
                            view.showCards(cards)
                        }, {
                            view.showError(it)
                        })

                    // Leaves the subscribe lambda so the unregistered path below does not also run
                    // for registered members.
                    return@subscribe
                }
                // For a member who is not registered, the content is shown with the loading
                // visibility flag set to true.
                view.setContentVisible(true)
                view.setLoadingVisible(true)
            }, {
                // If the registration check fails, the error is logged and shown, and the content
                // is still made visible.
                Logger.log(it)
                view.setContentVisible(true)
                view.showError(it)
            })
    }

    /**
     * Sends a copy of the cached preferences with only emailJointAccountSharing changed. A missing
     * cache is handled like a failed update: the matching error is shown and the checkbox reverts.
     */
    override fun setEmailJointAccountSharing(emailJointAccountSharing: Boolean) {
        notificationPreferences
            ?.let {
                it.copy(emailJointAccountSharing = emailJointAccountSharing)
            }
            ?.let {
                userService.updateNotificationPreferences(it)
                    .subscribe({
                        applyEmailAlertState(emailJointAccountSharing)
                    }, {
                        if (emailJointAccountSharing) {
                            view.showEnableError()
                        } else {
                            view.showDisableError()
                        }
                        // Reverting to the opposite value restores the checkbox to its state
                        // before the tap.
                        view.setEmailJointAccountSharingChecked(!emailJointAccountSharing)
                    })
            } ?: run {
            if (emailJointAccountSharing) {
                view.showEnableError()
            } else {
                view.showDisableError()
            }
            view.setEmailJointAccountSharingChecked(!emailJointAccountSharing)
        }
    }

    /**
     * Maps the requested state to the success message: true gives enable, false gives disable.
     */
    private fun applyEmailAlertState(enable: Boolean) {
        if (enable) {
            view.showEnableSuccess()
        } else {
            view.showDisableSuccess()
        }
    }

    /**
     * Enabling creates or updates the alert. Disabling fetches the current alert and deregisters
     * it only if a registrationId exists, and success is shown even when there was nothing to
     * remove.
     */
    override fun setDirectCreditAlert(isChecked: Boolean) {
        CoroutineScope(coroutineContext).launch {
            try {
                if (isChecked) {
                    alertsService.createOrUpdateDirectCreditAlert()
                    view.showEnableSuccess()
                } else {
                    val registrationId = alertsService.getDirectCreditAlert().registrationId
                    registrationId?.let { alertsService.deregisterAlert(it) }
                    view.showDisableSuccess()
                }
            } catch (ex: Exception) {
                if (isChecked) {
                    view.showEnableError()
                } else {
                    view.showDisableError()
                }
                // For example, a failed enable (isChecked true) sets the switch back to false,
                // matching the server state before the tap.
                view.setDirectCreditAlertEnabled(!isChecked)
            }
        }
    }

    /**
     * Follows the same create-or-deregister flow as the direct credit handler, with debit-specific
     * service calls and switch.
     */
    override fun setDirectDebitAlert(isChecked: Boolean) {
        CoroutineScope(coroutineContext).launch {
            try {
                if (isChecked) {
                    alertsService.createOrUpdateDirectDebitAlert()
                    view.showEnableSuccess()
                } else {
                    val registrationId = alertsService.getDirectDebitAlert().registrationId
                    registrationId?.let { alertsService.deregisterAlert(it) }
                    view.showDisableSuccess()
                }
            } catch (ex: Exception) {
                if (isChecked) {
                    view.showEnableError()
                } else {
                    view.showDisableError()
                }
                view.setDirectDebitAlertEnabled(!isChecked)
            }
        }
    }

    /**
     * Enabling creates a push alert of the NegativeBalance type. When disabling, the lookup may
     * return null, and then no deregister call is made.
     */
    override fun setNegativeBalanceAlert(isChecked: Boolean) {
        CoroutineScope(coroutineContext).launch {
            try {
                if (isChecked) {
                    alertsService.createPushAlert(UpdatePushAlert.AlertType.NegativeBalance)
                    view.showEnableSuccess()
                } else {
                    val registrationId = alertsService.getNegativeBalanceAlert()?.registrationId
                    registrationId?.let { alertsService.deregisterAlert(it) }
                    view.showDisableSuccess()
                }
            } catch (ex: Exception) {
                if (isChecked) {
                    view.showEnableError()
                } else {
                    view.showDisableError()
                }
                view.setNegativeBalanceAlertEnabled(!isChecked)
            }
        }
    }

    /**
     * Uses the LoanOrCreditCardPaymentDue push alert type. Any exception from create, lookup or
     * deregister reverts the payment-due switch.
     */
    override fun setPaymentDueAlert(isChecked: Boolean) {
        CoroutineScope(coroutineContext).launch {
            try {
                if (isChecked) {
                    alertsService.createPushAlert(UpdatePushAlert.AlertType.LoanOrCreditCardPaymentDue)
                    view.showEnableSuccess()
                } else {
                    val registrationId = alertsService.getPaymentDueAlert()?.registrationId
                    registrationId?.let { alertsService.deregisterAlert(it) }

                    view.showDisableSuccess()
                }
            } catch (ex: Exception) {
                if (isChecked) {
                    view.showEnableError()
                } else {
                    view.showDisableError()
                }
                view.setPaymentDueAlertEnabled(!isChecked)
            }
        }
    }

    /**
     * Uses the OverdueLoanOrCreditCardPayment push alert type. On failure the matching error is
     * shown and the overdue switch reverts to its previous state.
     */
    override fun setPaymentOverdueAlert(isChecked: Boolean) {
        CoroutineScope(coroutineContext).launch {
            try {
                if (isChecked) {
                    alertsService.createPushAlert(UpdatePushAlert.AlertType.OverdueLoanOrCreditCardPayment)
                    view.showEnableSuccess()
                } else {
                    val registrationId = alertsService.getPaymentOverdueAlert()?.registrationId
                    registrationId?.let { alertsService.deregisterAlert(it) }
                    view.showDisableSuccess()
                }
            } catch (ex: Exception) {
                if (isChecked) {
                    view.showEnableError()
                } else {
                    view.showDisableError()
                }
                view.setPaymentOverdueAlertEnabled(!isChecked)
            }
        }
    }
}
