package com.valnonix.mobilebankingkit.ui.alerts.settings

import android.text.InputType
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlertRegistration
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlertSettings
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.MemberAlertsService
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import org.threeten.bp.LocalDateTime
import presentation.AlertsSettingsPresenter
import presentation.AlertsSettingsView

/**
 * Loads the member's alert settings and registration into the form, checks the form as it
 * changes, saves it (settings, then the mobile number and fee account) and deregisters. Opened
 * right after registering, the form offers only saving, which then leads to the alerts hub.
 */
class AlertsSettingsPresenterImpl(
    private val view: AlertsSettingsView,
    private val coroutineContext: kotlin.coroutines.CoroutineContext,
    private val isRegistration: Boolean,
    private val localeService: MemberAlertsService,
    private val sessionManager: AccountService,
    private val authService: DeviceService2,
    private val featureToggles: FeatureToggles
) : AlertsSettingsPresenter {

    private var settings: MemberAlertSettings? = null
    private var registration: MemberAlertRegistration? = null

    override fun start() {
        view.setupListeners()
        view.setActionButtonsVisible(!isRegistration)
        view.setCloseButtonVisible(isRegistration)
        view.setAccountSpinnerVisible(featureToggles.isDeductionAccountEnabled())
        view.setPhoneVisible(true)
        view.setAddressVisible(true)
        view.setOptionsRowVisible(true)
        view.setFooterVisible(true)
        view.setCancelEnabled(false)
        view.setLoadingVisible(true)
        Single.zip(
            localeService.observeMemberSettings(),
            localeService.observeMemberRegistration(),
            BiFunction<MemberAlertSettings, MemberAlertRegistration, Unit> { settings, registration ->
                this.settings = settings
                this.registration = registration
            }
        ).subscribe({
            showLoaded()
            view.setLoadingVisible(false)
        }, {
            Logger.log(it)
            view.setLoadingVisible(false)
            view.showError(it)
        })
    }

    private fun showLoaded() {
        val settings = settings ?: return
        view.setPin(registration?.mobileNumber.orEmpty())
        view.setEmail(settings.email.orEmpty())
        view.setPhoneChecked(settings.smsAlertEnabled == true)
        view.setRememberChecked(settings.emailAlertEnabled == true)
        view.setAddressChecked(settings.pushNotificationsEnabled == true)
        view.setTermsChecked(settings.startTime != null && settings.endTime != null)
        view.showStartTime(settings.startTime)
        view.showEndTime(settings.endTime)
        view.setPinFocusable(view.isPhoneChecked())
        view.setEmailFocusable(view.isRememberChecked())
        registration?.chargeAccountNumber?.let { number ->
            sessionManager.observeBasicAccounts().subscribe({ accounts ->
                accounts.firstOrNull { it.accountNumber == number }?.let(view::showAccount)
            }, Logger::log)
        }
        view.setCancelEnabled(isRegistration)
    }

    /** Each channel that is on needs its contact; quiet hours need both times. */
    private fun isFormValid(): Boolean =
        (!view.isPhoneChecked() || view.getPin().isNotBlank()) &&
            (!view.isRememberChecked() || EMAIL.matches(view.getEmail().trim())) &&
            (!view.isTermsChecked() || (view.getStartTime() != null && view.getEndTime() != null)) &&
            (!featureToggles.isDeductionAccountEnabled() || view.getSelectedAccount() != null ||
                registration?.chargeAccountNumber != null)

    override fun onInputChanged() {
        view.setCancelEnabled(settings != null && isFormValid())
    }

    override fun onPhoneChanged(checked: Boolean) {
        view.setPinFocusable(checked)
        onInputChanged()
    }

    override fun onRememberChanged(checked: Boolean) {
        view.setEmailFocusable(checked)
        onInputChanged()
    }

    override fun onAddressChanged(checked: Boolean) {
        onInputChanged()
    }

    override fun onTermsChanged(checked: Boolean) {
        if (!checked) {
            view.showStartTime(null)
            view.showEndTime(null)
        }
        onInputChanged()
    }

    override fun setStartTime(hourOfDay: Int, minute: Int) {
        view.showStartTime(timeOfDay(hourOfDay, minute))
        onInputChanged()
    }

    override fun setEndTime(hourOfDay: Int, minute: Int) {
        view.showEndTime(timeOfDay(hourOfDay, minute))
        onInputChanged()
    }

    private fun timeOfDay(hourOfDay: Int, minute: Int): LocalDateTime =
        LocalDateTime.now().withHour(hourOfDay).withMinute(minute).withSecond(0).withNano(0)

    override fun onCancel() {
        if (!isFormValid()) return
        if (!view.isPhoneChecked() && !view.isRememberChecked() && !view.isAddressChecked()) {
            view.showRemoveAlertDialog()
        } else {
            save()
        }
    }

    override fun onRemoveConfirmed() = save()

    override fun onRemoveCancelled() = showLoaded()

    private fun save() {
        val schedule = view.isTermsChecked()
        val updated = MemberAlertSettings(
            id = settings?.id,
            email = view.getEmail().trim().ifEmpty { null },
            smsAlertEnabled = view.isPhoneChecked(),
            emailAlertEnabled = view.isRememberChecked(),
            pushNotificationsEnabled = view.isAddressChecked(),
            startTime = if (schedule) view.getStartTime() else null,
            endTime = if (schedule) view.getEndTime() else null
        )
        val mobileNumber = view.getPin().trim()
        val accountNumber = view.getSelectedAccount()?.accountNumber ?: registration?.chargeAccountNumber
        view.setLoadingVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                localeService.updateMemberSettings(updated)
                if (mobileNumber != registration?.mobileNumber.orEmpty() ||
                    accountNumber != registration?.chargeAccountNumber
                ) {
                    localeService.updateMemberRegistration(mobileNumber, accountNumber.orEmpty())
                }
                settings = updated
                view.showSuccessMessage()
                view.setCancelEnabled(false)
                if (isRegistration) {
                    view.openAlertsScreen()
                    view.closeScreen()
                }
            } catch (e: Exception) {
                Logger.log(e)
                view.showError(e)
            } finally {
                view.setLoadingVisible(false)
            }
        }
    }

    override fun onSubmit() {
        view.showDiscardDialog()
    }

    override fun onDeregisterConfirmed() {
        view.setLoadingVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                localeService.deregisterAlerts()
                view.openAlertsScreen()
                view.closeScreen()
            } catch (e: Exception) {
                Logger.log(e)
                view.showError(e)
            } finally {
                view.setLoadingVisible(false)
            }
        }
    }

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        /** The mobile number field takes a phone number. */
        fun numberInputFormat(): Int = InputType.TYPE_CLASS_PHONE
    }
}
