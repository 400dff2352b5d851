/*
 * Drives PIN and biometric sign-in on a Compose login screen. onCreate registers a result launcher
 * and renders LoginScreen. Both typed PIN entry and the biometric prompt shown from onResume end
 * in loginViewModel.login. The Compose tree watches the view model's UI state: new session data
 * starts a session unless the ThreatMetrix check failed, and a new error is routed, toasted and
 * resets the form. failedAttempts is shared by the biometric error callback and the error effect;
 * each failure increments it before passing it to setBiometricLogin.
 */
package com.valnonix.mobilebankingkit.ui.login

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.annotations.MarkerAnnotation
import app.auth.AuthRouter
import app.auth.ErrorResponse
import authentication.Session
import com.valnonix.mobilebankingkit.DeregisterActivity
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.DeviceService
import com.valnonix.mobilebankingkit.service.FingerprintPreferences
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.ui.BaseAuthActivity
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity
import app.data.FeatureToggles
import appshortcuts.AppShortcutPublisher
import ui.login.LoginScreen
import ui.login.LoginViewModel
import app.resources.ResourceIds
import app.notification.ThreatMetrixError
import app.state.AppEventStore
import widgets.ProgressIndicator
import java.util.concurrent.Executor

@MarkerAnnotation
class LoginActivity : BaseAuthActivity() {
    /**
     * Toggles app settings
     */
    private val appConfig: FeatureToggles = FeatureToggles.getInstance()

    /**
     * Saves a session to log into the app
     */
    private val sessionStore: UserService = ServiceLocator.createUserService()

    /**
     * Stores the fingerprint PIN
     */
    private val credentialStore: DeviceService = ServiceLocator.createLocationService()

    /**
     * Stores app settings related to authentication
     */
    private val deviceSecurity: FingerprintPreferences = ServiceLocator.createCacheService()

    /**
     * How many login attempts failed in this session
     */
    private var failedAttempts = 0

    /**
     * Handle results from other activities
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * The view model class holding state from api calls
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Returns the same viewModels()-backed instance, and every view model call in this class goes
     * through it.
     */
    private val loginViewModel: LoginViewModel
        get() = viewModel

    override fun getScreenName(): String {
        return getString(ResourceIds.screen_login)
    }

    /**
     * Resets the user service's login state and then closes with RESULT_CANCELED;
     * onThreatMetrixError performs the same two steps.
     */
    override fun onAuthCompleted() {
        sessionStore.resetLoginState()
        cancelLogin()
    }

    /**
     * Shared exit for onAuthCompleted, closeScreen and onThreatMetrixError, so the caller of this
     * activity gets a cancelled result whenever it closes through any of them.
     */
    private fun cancelLogin() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun closeScreen() {
        cancelLogin()
    }

    /**
     * Started through resultLauncher rather than startActivity, so its outcome comes back through
     * handleActivityResult and handleAuthResult. resultLauncher is lateinit, so this needs
     * onCreate to have run first; the Forgot PIN button is only created after the assignment.
     */
    private fun launchDeregister() {
        AnalyticsTracker.instance.trackEvent("Login", "Forgot PIN", "")
        val intent = Intent(this, DeregisterActivity::class.java)
        launchWithResult(intent, resultLauncher)
    }

    /**
     * Calling finish() removes the login screen from the back stack, so backing out of
     * registration does not return here.
     */
    private fun openRegistration() {
        val intent = Intent(this, RegistrationActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Because a negative button is set, dismissing through it is reported by BiometricPrompt to
     * onAuthenticationError, which switches back to PIN entry.
     */
    private fun buildPromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(ResourceIds.sign_in))
            .setSubtitle(
                getString(
                    ResourceIds.biometric_authentication_title,
                    getString(ResourceIds.app_name)
                )
            )
            .setNegativeButtonText(getString(ResourceIds.use_pin))
            .setConfirmationRequired(true).build()
    }

    // Handles a failed login attempt
    private fun handleError(throwable: Throwable) {
        val response = ErrorResponse.fromThrowable(throwable)
        // F00026 is matched case-sensitively, while P00004 ignores case.
        if (response.code == "F00026") {
            // Clear current session and re-register
            sessionStore.clearSessionData(true)
            AppShortcutPublisher.clearShortcuts()
            openRegistration()
        } else if (response.code.equals("P00004", ignoreCase = true)) {
            showToast("Invalid PIN.")
        } else if (!response.isTimeoutError()) {
            showToast(response.getLocalizedMessage())
        }
    }

    private fun createBiometricPrompt(): BiometricPrompt {
        // The main executor runs the callbacks on the UI thread, the same thread as the Compose
        // error effect that also increments failedAttempts.
        val executor: Executor = ContextCompat.getMainExecutor(this)
        val callback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Pre-increment passes the new count. For example, after one wrong typed PIN
                // (failedAttempts = 1), a biometric error passes 2.
                loginViewModel.setBiometricLogin(false, ++failedAttempts)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // The saved fingerprint PIN goes through the same login path as a typed PIN. A
                // null PIN becomes an empty string, so login still runs and its failure reaches
                // the error effect.
                val pin = credentialStore.getFingerprintPin()
                loginViewModel.login(pin ?: "")
            }
        }
        return BiometricPrompt(this, executor, callback)
    }

    /**
     * Called when user accesses the login page.
     * Verifies fingerprint login is allowed and shows biometric prompt.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after DeregisterActivity, so the
        // prompt is rebuilt and shown again each time while unauthenticated.
        if (!sessionStore.isAuthenticated()) {
            val biometricPrompt: BiometricPrompt = createBiometricPrompt()
            // All four must hold: the device supports weak biometrics, the feature toggle is on,
            // the user preference is on, and a PIN is saved. Otherwise only PIN entry is offered.
            if (BiometricManager.from(this)
                    .canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
                && appConfig.isBiometricsEnabled()
                && deviceSecurity.isUseFingerprints()
                && credentialStore.hasFingerprintPin()
            ) {
                loginViewModel.setBiometricLogin(true)
                biometricPrompt.authenticate(buildPromptInfo())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because AndroidX requires launchers to be registered
        // before the activity is started.
        resultLauncher =
            registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                handleActivityResult(
                    this@LoginActivity,
                    result
                )
            }
        setLogoutMenuEnabled(false)

        setContent {
            // Local form state. onStartLogin clears showFields and buttonsEnabled, and only the
            // error effect restores them, so a successful login leaves the form disabled.
            val enteredPin = remember { mutableStateOf("") }
            val showFields = remember { mutableStateOf(true) }
            val buttonsEnabled = remember { mutableStateOf(true) }
            val state by loginViewModel.observeUiState().collectAsStateWithLifecycle()
            LoginScreen(
                toolbarTitle = title.toString(),
                pin = enteredPin.value,
                onValueChange = { enteredPin.value = it },
                isPinEnabled = !state.showLoading && showFields.value,
                isForgotPinEnabled = !state.showLoading && buttonsEnabled.value,
                onStartLogin = {
                    showFields.value = false
                    buttonsEnabled.value = false
                    loginViewModel.login(it)
                },
                inputFieldFocusKey = state.inputFieldFocusKey,
                onForgotPinButtonClicked = { launchDeregister() }
            )
            if (state.showLoading) {
                ProgressIndicator()
            }
            val sessionData = state.data
            // Keyed on the data value, so recomposition does not handle the same session twice;
            // the effect only reruns when the data changes.
            LaunchedEffect(sessionData) {
                sessionData?.let {
                    handleSession(it)
                }
            }
            val loginError = state.error
            // Reset order: route the error, hide loading, clear the PIN, re-enable the fields,
            // then record the failure. Three wrong PINs in a row pass 1, 2 and 3.
            LaunchedEffect(loginError) {
                loginError?.let {
                    handleError(it)
                    loginViewModel.hideLoading()
                    enteredPin.value = ""
                    showFields.value = true
                    buttonsEnabled.value = true
                    loginViewModel.setBiometricLogin(false, ++failedAttempts)
                }
            }
        }
    }

    override fun handleAuthResult(authType: Int, result: ActivityResult) {
        // Only the launcher's tagged result with RESULT_OK sets result code 100 and finishes.
        // super.handleAuthResult still runs for every result.
        if (authType == 1343 && result.resultCode == RESULT_OK) {
            setResult(100)
            finish()
        }
        super.handleAuthResult(authType, result)
    }

    override fun onSessionReady(session: Session) {
        super.startSession(session, AuthRouter.AuthType.LOGIN)
    }

    override fun onThreatMetrixError(threatMetrixError: ThreatMetrixError) {
        sessionStore.resetLoginState()
        cancelLogin()
    }

    private fun handleSession(session: Session) {
        // Intercept session and check for threatmetrix failures
        if (appConfig.isThreatMetrixEnabled() && session.threatMetrixFailed) {
            AppEventStore.setThreatMetrixError(ThreatMetrixError(true, "f00036", getString(R.string.threat_metrix_failed)))
        } else {
            onSessionReady(session)
        }
    }

    companion object {

        /**
         * Tags every launcher result with the type value 1343 that handleAuthResult checks for.
         */
        private fun handleActivityResult(activity: LoginActivity, result: ActivityResult) {
            activity.handleAuthResult(1343, result)
        }
    }
}
