/*
 * Shows one device, chosen by the "deviceId" intent extra, and acts as the SettingsView that a
 * DeviceStatusPresenter drives: the presenter calls the overridden view methods to set texts, show
 * dialogs and end the screen with a result. onCreate builds the presenter and starts a history
 * load, onResume asks the presenter to refresh on every return, and the buttons and dialog
 * confirmations forward to presenter calls. Every subscription the activity keeps goes into one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.valnonix.mobilebankingkit.ui.devices.details

import io.reactivex.disposables.CompositeDisposable
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.data.FeatureToggles
import app.ui.binding.ScrollableScreenBinding
import app.settings.view.DeviceStatusPresenter
import app.settings.view.SettingsView
import app.util.DialogUtils
import app.util.nullIfBlank
import app.util.setBottomInsetPadding
import app.util.setVisible
import app.resources.ResourceIds
import app.resources.StringIds
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

/**
 * Displays details of a device.
 */
class DeviceDetailsActivity : BaseActivity(), SettingsView {

    /**
     * Inflated in onCreate before anything else, so each view callback below expects onCreate to
     * have passed that point.
     */
    private lateinit var viewBinding: ScrollableScreenBinding
    private lateinit var presenter: DeviceStatusPresenter
    private lateinit var deviceId: String

    private val disposables = CompositeDisposable()

    // region SettingsView Implementation

    override fun navigateBack() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showLogoutDialog() {
        showMessageDialog(
            getString(StringIds.devices_delete_alert_message),
            getString(StringIds.devices_delete_alert_title),
            null
        )
    }

    override fun showEmailError(name: String) {
        viewBinding.balanceView.text = name
    }

    override fun showProgress() {
        viewBinding.subheaderView.text = getString(StringIds.general_busy)
    }

    override fun hideProgress() {
        // The secondary button stays hidden until this call, and calling it again replaces the
        // click listener, so a click never fires more than once.
        viewBinding.secondaryButton.visibility = View.VISIBLE
        viewBinding.secondaryButton.setOnClickListener { onSecondButtonClick() }
    }

    override fun showErrorBanner() {
        // This is a custom result code, so the caller can tell this outcome apart from RESULT_OK.
        setResult(102)
        finish()
    }

    override fun clearFields() {
        // Opens the system app-details page for this package, for example "package:<packageName>".
        // NEW_TASK starts that page in its own task.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", packageName, null)
        })
    }

    override fun showPinPrompt() {
        viewBinding.subheaderView.text = getString(StringIds.devices_pin_prompt)
    }

    override fun hidePinPrompt() {
        viewBinding.summaryValue.text = getString(StringIds.devices_pin_label)
    }

    override fun showSaveSuccess() {
        showMessage(getString(StringIds.devices_success_message))
    }

    override fun showPasswordError(time: String) {
        viewBinding.amountView.text = getString(StringIds.devices_biometric_errors_undefinedText_Format, time)
    }

    override fun showAddressError(time: String) {
        viewBinding.footerValue.text = time
    }

    override fun showNotificationsOn() {
        viewBinding.summaryValue.text = getString(StringIds.devices_biometric_label)
    }

    /**
     * Unlike navigateBack, this only records the result and keeps the screen open, showing
     * summaryLayout.
     */
    override fun finishScreen() {
        // The list behind this screen reloads when it gets RESULT_OK back.
        setResult(Activity.RESULT_OK)
        viewBinding.summaryLayout.visibility = View.VISIBLE
    }

    override fun showPhoneError() {
        showMessage(getString(StringIds.devices_biometric_errors_recognitionError_message))
    }

    override fun showBiometricPrompt() {
        // If DialogUtils.builder returns null, the safe-call chain shows no dialog. Cancel has no
        // listener, so only OK leads to the presenter.
        DialogUtils.builder(this)
            ?.setTitle(getString(StringIds.general_messageTitle))
            ?.setMessage(getString(StringIds.devices_biometric_deleteAlert_Message).nullIfBlank())
            ?.setPositiveButton(StringIds.general_okButton) { _, _ -> onFirstDialogConfirmed() }
            ?.setNegativeButton(StringIds.general_cancelButton, null)
            ?.show()
    }

    override fun hideKeyboard() {
        // It leads to the same presenter call as the other dialog and differs only in its message.
        DialogUtils.builder(this)
            ?.setTitle(getString(StringIds.general_messageTitle))
            ?.setMessage(getString(StringIds.general_disableBiometric_alert_message).nullIfBlank())
            ?.setPositiveButton(StringIds.general_okButton) { _, _ -> onSecondDialogConfirmed() }
            ?.setNegativeButton(StringIds.general_cancelButton, null)
            ?.show()
    }

    /**
     * True only when at least one fingerprint is enrolled on this device.
     */
    override fun isSwitchChecked(): Boolean = FingerprintManagerCompat.from(this).hasEnrolledFingerprints()

    override fun setSwitchChecked(checked: Boolean) {
        viewBinding.loadingOverlay.setVisible(checked)
    }

    override fun getScreenName(): String {
        return getString(StringIds.grtSettingDetails)
    }
    // endregion

    // region Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ScrollableScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.includedBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        viewBinding.includedBinding.appBar.setBackgroundColor(
            ContextCompat.getColor(this, ResourceIds.primaryColor)
        )
        viewBinding.includedBinding.toolbar.setBackgroundColor(
            ContextCompat.getColor(this, ResourceIds.primaryColor)
        )
        viewBinding.footerLayout.setBottomInsetPadding()
        // Without the extra, the screen finishes and leaves onCreate before the presenter exists.
        deviceId = intent.getStringExtra("deviceId") ?: run {
            finish()
            return
        }
        presenter = DeviceStatusPresenter(
            view = this,
            deviceId = deviceId,
            configProvider = FeatureToggles.getInstance(),
            userService = ServiceLocator.createUserService(),
            deviceService = ServiceLocator.createAuthService()
        )
        // Registered in disposables so that onDestroy clears this load along with the
        // dialog-triggered ones.
        disposables.add(presenter.loadHistory())
        // Only the primary button is wired here. The secondary button gets its listener in
        // hideProgress.
        viewBinding.primaryButton.setOnClickListener { onFirstButtonClick() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, including the return from the system settings page that
        // clearFields opens.
        presenter.onDetailsClicked()
    }

    override fun onDestroy() {
        // Cleared at destroy, not at stop: onCreate does not run again on restart, so a history
        // load cleared at stop would never run again.
        disposables.clear()
        super.onDestroy()
    }
    // endregion

    // region Private Functions
    private fun onFirstButtonClick() {
        presenter.showDeviceStatus()
    }

    private fun onSecondButtonClick() {
        presenter.onRefresh()
    }

    private fun onFirstDialogConfirmed() {
        // Tracked in disposables so a load still running when the screen is destroyed is cleared.
        disposables.add(presenter.loadDeviceStatus())
    }

    private fun onSecondDialogConfirmed() {
        disposables.add(presenter.loadDeviceStatus())
    }
    // endregion
}
