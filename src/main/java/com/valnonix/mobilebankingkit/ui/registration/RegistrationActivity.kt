/*
 * Registration screen that serves as the view for RegisterPresenter. The activity builds the form
 * and forwards clicks and the toggle to the presenter. The presenter calls back through the
 * RegisterView overrides to read inputs, show field errors, switch loading state and open
 * follow-up screens. onCreate first compares a stored lockout end time with the clock and sends
 * the user to the lockout timer while it is still in the future; startLockoutAfterFailure writes
 * that time. Two result launchers tag onboarding and reCAPTCHA results with request codes and
 * route them into handleAuthResult.
 */
package com.valnonix.mobilebankingkit.ui.registration

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import analytics.AnalyticsTracker
import app.annotations.MarkerAnnotation
import app.auth.AuthRouter
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.notification.ThreatMetrixError
import app.ui.binding.CoordinatorFormBinding2
import app.util.DialogUtils
import app.util.intentForDeepLink
import app.util.setBottomSystemBarPadding
import app.util.setTopBottomInsetPadding
import app.util.setTopSystemBarPadding
import app.util.setVisible
import app.util.htmlToSpannable
import app.util.nullIfBlank
import authentication.Session
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseAuthActivity
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.valnonix.mobilebankingkit.ui.registration.forgotpassword.ForgotPasswordActivity
import com.valnonix.mobilebankingkit.ui.registration.help.RegistrationHelpActivity
import com.valnonix.mobilebankingkit.ui.registration.onboarding.RegistrationOnboardingActivity
import com.valnonix.mobilebankingkit.ui.registration.recaptcha.ClientWarningActivity
import com.valnonix.mobilebankingkit.ui.registration.recaptcha.LockoutTimerActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import registration.RegisterContract
import registration.RegisterPresenter
import registration.RegisterView
import java.util.Calendar

/**
 * The binding, bottom sheet behavior, presenter and launchers are lateinit and assigned only after
 * the lockout check passes in onCreate, so overrides that touch them assume onCreate ran to the
 * end.
 */
@MarkerAnnotation
class RegistrationActivity : BaseAuthActivity(),
    RegisterView {
    private lateinit var bottomSheetBehavior: LockedBottomSheetBehavior<View>
    private lateinit var presenter: RegisterContract
    /**
     * Null until onPrepareOptionsMenu runs, so calls to setMenuItemVisible made before the menu is
     * prepared have no effect.
     */
    private var menuItem: MenuItem? = null
    /**
     * Both launchers wrap StartActivityForResult and differ only in the request code they pass to
     * handleAuthResult.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var recaptchaLauncher: ActivityResultLauncher<Intent>
    private lateinit var viewBinding: CoordinatorFormBinding2
    private lateinit var configProvider: FeatureToggles

    override fun getScreenName(): String = getString(R.string.registration_title)

    override fun setScreenTitle(title: String) = setTitle(title)

    override fun setPrimaryLabel(label: String) {
        viewBinding.titleText.text = label
    }

    override fun setSecondaryLabel(label: String) {
        viewBinding.labelText.text = label
    }

    override fun setAgreementText(text: String) {
        viewBinding.toggle.text = text
    }

    override fun getRecaptchaSiteKey(): String = getString(R.string.recaptcha_site_key)

    override fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun requestLoad() {
        presenter.onCancel()
    }


    override fun onAuthCompleted() {
        presenter.onDismiss()
    }

    override fun openOnboarding() = launchWithResult(Intent(this, RegistrationOnboardingActivity::class.java), resultLauncher)

    /**
     * Onboarding results finish this screen only when cancelled; any other result leaves it open.
     * reCAPTCHA results start the reCAPTCHA client only on RESULT_OK, and any other code,
     * including cancel, closes the screen. Unknown codes go to the base class.
     */
    override fun handleAuthResult(
        requestCode: Int,
        result: ActivityResult
    ) {
        when (requestCode) {
            INTENT_AUTH -> {
                if (result.resultCode == RESULT_CANCELED) finish()
            }

            INTENT_RECAPTCHA -> {
                if (result.resultCode == RESULT_OK)
                    presenter.initRecaptchaClient()
                else finish()
            }

            else -> super.handleAuthResult(requestCode, result)
        }
    }

    /**
     * FORWARD_RESULT passes the timer screen's result to whoever started this activity, which
     * matters because this activity finishes immediately after.
     */
    private fun startLockoutTimer() {
        val intent = Intent(this, LockoutTimerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentCalendar = Calendar.getInstance()
        // The stored value is the time at which the reCAPTCHA lockout ends
        val lockoutTimestamp = ServiceLocator.createTimeProvider().getLong("recaptchalockoutminutes", 0L)
        // With no lockout stored the value is 0, which is never later than now, so the form opens.
        // Returning here skips inflation, so no lateinit field is set on this path.
        if (lockoutTimestamp > currentCalendar.timeInMillis) {
            startLockoutTimer()
            finish()
            return
        }
        // Resets an expired end time so later checks start from 0.
        ServiceLocator.createTimeProvider().putLong("recaptchalockoutminutes", 0L)
        viewBinding = CoordinatorFormBinding2.inflate(
            layoutInflater
        )
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.footer.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.root.setTopBottomInsetPadding()
        // Launchers are registered in onCreate because AndroidX requires registration before the
        // activity reaches STARTED.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { handleAuthResult(INTENT_AUTH, it) }
        recaptchaLauncher=  registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { handleAuthResult(INTENT_RECAPTCHA, it) }
        // May be null when the caller supplies no member number; it is passed to the presenter
        // unchanged.
        val memberNoIntent =intent.getStringExtra("registration_member_no")
        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior<View>(viewBinding.header.container)
        // The fingerprint bottom sheet starts hidden and opens only when the presenter calls
        // setBottomSheetExpanded(true).
        setBottomSheetExpanded(false)
        setIdleTimeoutEnabled(false)
        presenter = RegisterPresenter(
            view = this,
            coroutineContext = coroutineContext,
            analyticsManager = AnalyticsTracker.instance,
            configProvider = FeatureToggles.getInstance(),
            deviceService = ServiceLocator.createAuthService(),
            userService = ServiceLocator.createUserService(),
            symantecService = ServiceLocator.getVipService(),
            fingerprintService = ServiceLocator.createCacheService(),
            appPinService = ServiceLocator.createLocationService(),
            token = memberNoIntent
        )
        configProvider = FeatureToggles.getInstance()

        // The listener is attached before presenter.onCreate, so a setTermsChecked call that
        // changes the state during presenter setup also reaches onTouchIdToggled.
        viewBinding.toggle.setOnCheckedChangeListener { _, isChecked ->
            presenter.onTouchIdToggled(isChecked)
        }

        presenter.onCreate()
        viewBinding.footerText.setOnClickListener { presenter.onHelpClicked() }
        viewBinding.header.apply {
            actionBar.setTopSystemBarPadding()
            footerBar.setBottomSystemBarPadding()
            header.label.text = getString(R.string.fingerprint_sheet_title)
            header.icon.setOnClickListener {
                presenter.onPinFieldsCleared()
            }
            firstButton.setOnClickListener {
                presenter.onTouchIdDismissed()
            }
            secondButton.setOnClickListener {
                presenter.onTouchIdCancelled()
            }
        }
        viewBinding.valueText.setOnClickListener { presenter.onMobileVerifyClicked() }
        viewBinding.actionButton.setOnClickListener { presenter.onNextClicked() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.registration_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Super is still called, so other items such as home/up keep their default handling.
        if (item.itemId == com.valnonix.mobilebankingkit.R.id.registration_menu_action) {
            presenter.onAgreementClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The item is looked up again on each prepare. It is made visible only when the feature toggle
     * is on; otherwise its visibility stays as the menu resource defines it.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menuItem = menu.findItem(com.valnonix.mobilebankingkit.R.id.registration_menu_action)
        if (FeatureToggles.getInstance().isAgreementMenuEnabled()) {
            menuItem?.setVisible(true)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so a change to biometric enrolment while the user was away
        // is picked up. For example, weak biometrics available but the config flag off gives
        // false.
        val canUseBiometrics = BiometricManager.from(this)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        val showAgreement = canUseBiometrics && configProvider.isBiometricsEnabled()
        presenter.onAgreementToggled(showAgreement)
    }

    /**
     * The lockout length comes from the network config, or 5 minutes when the config is null. At
     * 10:00 with no config, 10:05 in milliseconds is stored, and reopening at 10:03 goes straight
     * to the timer.
     */
    override fun startLockoutAfterFailure() {
        val currentCalendar = Calendar.getInstance()
        val config = ServiceLocator.getNetworkMonitor().getConfig()
        val recaptchaLockoutMinutes = config?.reCaptchaLockoutMinutes ?: 5
        currentCalendar.add(Calendar.MINUTE, recaptchaLockoutMinutes)
        ServiceLocator.createTimeProvider().putLong("recaptchalockoutminutes", currentCalendar.timeInMillis)
        startLockoutTimer()
        finish()
    }

    /**
     * Clears session data and closes without showing any message to the user.
     */
    override fun onThreatMetrixError(threatMetrixError: ThreatMetrixError) {
        ServiceLocator.createUserService().clearSessionData(true)
        finish()
    }

    override fun onSessionReady(session: Session) {
        super.startSession(session, AuthRouter.AuthType.REGISTRATION)
    }

    override fun setBottomSheetExpanded(expanded: Boolean) {
        bottomSheetBehavior.setState(if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN)
    }

    override fun showToast(actualMessage: String) {
        Toast.makeText(this, actualMessage, Toast.LENGTH_SHORT).show()
    }

    override fun closeScreen() = hideKeyboard()

    /**
     * While loading, outside touches no longer finish the activity, submit is disabled, the
     * keyboard is hidden and the overlay replaces sectionThree. Passing false reverses everything
     * except the keyboard.
     */
    override fun setLoading(loading: Boolean) {
        setFinishOnTouchOutside(loading.not())
        setSubmitEnabled(loading.not())
        if (loading) hideKeyboard()
        viewBinding.sectionThree.visibility = if (loading) View.GONE else View.VISIBLE
        viewBinding.loadingOverlay.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setLoadingOverlayVisible(visible: Boolean) =
        viewBinding.loadingOverlay.setVisible(visible)

    override fun showProgress() {
        viewBinding.sectionOne.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        viewBinding.sectionOne.visibility = View.GONE
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.actionButton.isEnabled = enabled
    }

    override fun showMemberNumberError() {
        viewBinding.noteInput.error =
            getString(R.string.error_member_number)
    }

    override fun setMaxInputLength(length: Int) {
        viewBinding.inputLayout.setMaxLength(length)
    }

    override fun setAllowedCharacters(digits: String) {
        viewBinding.inputLayout.setAllowedCharacters(digits)
    }

    override fun getMemberNumberText() = viewBinding.noteInput.text.toString()

    override fun getUsername() = viewBinding.firstInput.text.toString()

    /**
     * Drops everything except ASCII letters, digits and spaces. For example, "My Phone-7!" becomes
     * "My Phone7".
     */
    override fun getDeviceName(): String {
        return viewBinding.thirdInput.text.toString()
            .replace(regex = Regex("[^a-zA-Z0-9 ]"), replacement = "")
    }

    override fun getPasswordText() = viewBinding.secondInput.text.toString()

    override fun getConfirmText() = viewBinding.inputLayout.getText().toString()

    override fun isTermsChecked() = viewBinding.toggle.isChecked

    /**
     * Uses the same filter on Build.MODEL, so a model string containing hyphens or punctuation
     * comes back without them.
     */
    override fun getSanitizedDeviceModel(): String {
        val deviceModel = Build.MODEL
        return deviceModel.replace(regex = Regex("[^a-zA-Z0-9 ]"), replacement = "")
    }

    /**
     * A null value leaves the current text unchanged instead of clearing it.
     */
    override fun setConfirmText(text: String?) {
        text?.let { viewBinding.inputLayout.setText(it) }
    }

    override fun setDeviceNameText(deviceName: String) {
        // The device name is placed into the device_name_format resource before it is shown.
        viewBinding.thirdInput.setText(getString(R.string.device_name_format, deviceName))
    }

    override fun showConfirmError() {
        viewBinding.inputLayout.setError(getString(R.string.error_confirm_invalid))
    }

    override fun setTermsChecked(isChecked: Boolean) {
        viewBinding.toggle.isChecked = isChecked
    }

    /**
     * Does nothing until onPrepareOptionsMenu has stored the item.
     */
    override fun setMenuItemVisible(isVisible: Boolean) {
        menuItem?.isVisible = isVisible
    }

    override fun setFooterVisible(visible: Boolean) = viewBinding.sectionTwo.setVisible(visible)

    override fun getDefaultMessage(): String {
        return getString(R.string.default_message)
    }


    /**
     * Text and movement method are set on every call, even when hiding. LinkMovementMethod is what
     * makes the links in the spannable respond to taps.
     */
    override fun setLinkVisible(visible: Boolean) {
        with(viewBinding.hintText) {
            setVisible(visible)
            text = getString(R.string.registration_link_text).htmlToSpannable()
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun openPrivacyPolicy() {
        // If the deep link does not resolve, nothing is launched.
        DeepLinkParser.resolve("mbk://legal/privacy")?.let {
            startActivity(
                intentForDeepLink(it)
            )
        }
    }

    /**
     * Opens the configured URL in whatever app handles ACTION_VIEW.
     */
    override fun openWebLink() =  startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.registration_web_url))))

    /**
     * The result comes back through recaptchaLauncher as INTENT_RECAPTCHA.
     */
    override fun openRecaptcha() = launchWithResult(
        Intent(this, ClientWarningActivity::class.java),
        recaptchaLauncher
    )

    override fun openForgotPassword() = startActivity(Intent(this, ForgotPasswordActivity::class.java))
    override fun showSubmitButton() {
        viewBinding.footerText.visibility = View.VISIBLE
    }

    override fun showUsernameEmptyError() {
        viewBinding.firstInput.error = getString(R.string.error_username_empty)
    }

    override fun showPasswordEmptyError() {
        viewBinding.secondInput.error = getString(R.string.error_password_empty)
    }

    override fun showEmailFormatError() {
        viewBinding.secondInput.error = getString(R.string.error_email_format)
    }

    override fun showUsernameError() {
        viewBinding.firstInput.error = getString(R.string.error_username_invalid)
    }

    override fun showPasswordError() {
        viewBinding.secondInput.error = getString(R.string.error_password_invalid)
    }

    override fun showDeviceNameError() {
        viewBinding.thirdInput.error = getString(R.string.error_device_name)
    }

    override fun showExitDialog() {
        // Each step is a safe call, so no dialog appears if the builder comes back null; the
        // single button only dismisses.
        DialogUtils.builder(this)?.setTitle(getString(R.string.exit_dialog_title))
            ?.setMessage(getString(R.string.exit_dialog_message).nullIfBlank())
            ?.setPositiveButton(R.string.exit_dialog_button) { dialog, _ ->
                dialog.dismiss()
            }?.show()
    }

    override fun openHelp() {
        startActivity(Intent(this, RegistrationHelpActivity::class.java))
    }


    /**
     * These codes only tag results from this activity's own launchers and are never sent to the
     * system; they just need to differ from each other.
     */
    companion object {
        private const val INTENT_AUTH = 733
        private const val INTENT_RECAPTCHA = 1355
    }
}
