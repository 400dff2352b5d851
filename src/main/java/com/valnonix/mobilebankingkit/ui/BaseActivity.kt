/*
 * Base activity for the app's screens: it gates navigation behind device registration, login and a
 * new-member block, runs an idle timer that logs out or prompts, and reacts to app-wide events.
 * Every startActivity(Intent) call goes through navigateWithGuard. A deferred target is stored as
 * pendingLaunch and reopened by handleAuthResult when registration or login returns RESULT_OK. The
 * companion object holds idle-timer state that all instances share; the Handler posts a runnable
 * bound to whichever activity last restarted the timer. onCreate registers the result launchers
 * and the event collector; onResume re-checks the session, restarts the timer, and shows upgrade
 * prompts or pending alerts.
 */
package com.valnonix.mobilebankingkit.ui

import analytics.AnalyticsTracker
import analytics.EventSink
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.annotations.MarkerAnnotation
import app.auth.AppState
import app.auth.ErrorResponse
import app.auth.IntroCardHelper
import app.auth.StringUtils
import app.data.FeatureToggles
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import app.logging.Logger2
import app.notification.IntegrityCheckStatus
import app.notification.ThreatMetrixError
import app.onboarding2.CardFeature
import app.sidemenu2.UpdateDialogFragment
import app.startup.BaseView
import app.state.AppEventStore
import app.status2.PaymentType
import app.status2.PendingLaunch
import app.util.CoroutineJobs
import app.util.DialogUtils
import app.util.IntentExtras
import app.util.IntentUtils
import app.util.nullIfBlank
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.network.ConnectionReceiver
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.bottomsheet.InformationBottomSheetActivity
import com.valnonix.mobilebankingkit.ui.dashboard.DashboardActivity
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity
import com.valnonix.mobilebankingkit.ui.dashboardv2.nonauth.NonAuthDashboardActivity
import com.valnonix.mobilebankingkit.ui.payment.newmember.NewMemberBlockerActivity
import com.valnonix.mobilebankingkit.ui.payto.notification.AgreementsNotificationsActivity
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity
import com.valnonix.mobilebankingkit.ui.splash.DeviceIntegrityWarningActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseActivity constructor(
    private val translucentStatusBar: Boolean = true,
    enforceAuthentication: Boolean = true,
) : AppCompatActivity(), BaseView, EventSink, CoroutineScope {
    companion object {
        /**
         * Shared by all activities. It tells restartIdleTimer whether a runnable is still queued
         * and must be removed before a new one is posted.
         */
        private var inactivityTimerActive = false
        private var mainHandler: Handler? = null

        /**
         * Set before a timeout or session-check logout, and when showLogoutPrompt is called while
         * the activity is finishing. It is cleared once the prompt dialog is actually shown.
         */
        @JvmField
        var logoutPending = false
        private var inactivityRunnable: Runnable? = null

        /**
         * Runs on the main looper when the idle delay ends. The branches only act while AppState
         * reports the app active. With non-auth enabled it logs out as automatic. With the idle
         * timeout on, it logs out directly when autoLogoutAllowed is set. Otherwise it wipes
         * session data and shows the session-expired dialog. The timer is then marked inactive, so
         * the next restart does not try to remove a callback that has already run.
         */
        private fun onInactivityTimeout(activity: BaseActivity) {
            if (activity.appSettings.isNonAuthEnabled() && AppState.isActive()) {
                activity.logout(isAutoLogout = true)
            } else if (activity.idleTimeoutEnabled && AppState.isActive()) {
                if (activity.autoLogoutAllowed) {
                    logoutPending = true
                    activity.logout()
                } else {
                    ServiceLocator.createUserService().clearAllSessionData()
                    activity.showLogoutPrompt()
                }
            }
            inactivityTimerActive = false
        }

        /**
         * Starts the dashboard with CLEAR_TOP first, so the agreements notification screen opens
         * above a fresh dashboard. Both calls go through the guarded startActivity. When
         * defaultDestination is null, only the notification screen opens.
         */
        private fun openNotifications(
            activity: BaseActivity,
            v: View,
        ) {
            val dashboard = activity.defaultDestination
            if (dashboard != null) {
                val dashboardIntent = IntentUtils.intentForDeepLink(activity, dashboard)
                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(dashboardIntent)
            }
            activity.startActivity(Intent(activity, AgreementsNotificationsActivity::class.java))
        }

        /**
         * Logs the choice as an analytics event, then opens the intent built by
         * IntentUtils.playStoreIntent.
         */
        private fun onUpdateNow(activity: BaseActivity) {
            val title = activity.getString(R.string.title_update_alert)
            val message = activity.getString(R.string.action_update_app)
            activity.onEvent(title, message, null)
            activity.startActivity(IntentUtils.playStoreIntent(activity))
        }

        private fun onUpdateLater(activity: BaseActivity) {
            val title = activity.getString(R.string.title_update_alert)
            val message = activity.getString(R.string.action_update_later)
            activity.onEvent(title, message, null)
        }

        /**
         * Dismissing by the button or any other way runs finishIfRequired. invalidateOptionsMenu
         * makes onPrepareOptionsMenu run again, so the logout item reflects the cleared session.
         */
        private fun showLogoutDialog(activity: BaseActivity) {
            DialogUtils.builder(activity)
                ?.setTitle(activity.getString(R.string.action_session_expired))
                ?.setPositiveButton(activity.getString(R.string.action_agree)) { dialog, which ->
                    dialog.dismiss()
                }?.setOnDismissListener { dialog ->
                    finishIfRequired(activity, dialog)
                }?.create()
                ?.show()
            activity.invalidateOptionsMenu()
        }

        private fun finishIfRequired(
            activity: BaseActivity,
            dialog: DialogInterface,
        ) {
            // shouldFinishOnThreat is false by default, so only subclasses that override it close
            // after the dialog.
            if (activity.shouldFinishOnThreat()) {
                activity.finish()
            }
        }

        private fun onLogoutConfirmed(
            activity: BaseActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            activity.logout()
        }

        /**
         * These three callbacks tag results with -1, 1337 and 1338. handleAuthResult acts only on
         * 1337 and 1338, so results from the main launcher are ignored there.
         */
        private fun onMainResult(
            activity: BaseActivity,
            result: ActivityResult,
        ) {
            activity.handleAuthResult(-1, result)
        }

        private fun onRegistrationResult(
            activity: BaseActivity,
            result: ActivityResult,
        ) {
            activity.handleAuthResult(1337, result)
        }

        private fun onLoginResult(
            activity: BaseActivity,
            result: ActivityResult,
        ) {
            activity.handleAuthResult(1338, result)
        }
    }

    private val appSettings = FeatureToggles.getInstance()
    /**
     * Subscription from displayPendingAlerts; disposed in onPause if still live.
     */
    private var securityCheckHandle: Disposable? = null
    /**
     * Navigation deferred until registration or login returns; consumed by handleAuthResult.
     */
    private var pendingLaunch: PendingLaunch? = null
    /**
     * Only created when onboarding is complete; registered in onResume and unregistered in
     * onPause.
     */
    private var connectionReceiver: ConnectionReceiver? = null
    /**
     * Created in onCreate. Reading coroutineContext before then throws, because the lateinit is
     * still unset.
     */
    private lateinit var coroutineJob: Job
    private lateinit var requestResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var requestLoginResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var requestRegistrationResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Starts from the constructor flag; setIdleTimeoutEnabled can change it. onInactivityTimeout
     * checks it only when non-auth is off.
     */
    private var idleTimeoutEnabled = enforceAuthentication
    private var autoLogoutAllowed = false
    private var logoutMenuEnabled = true
    override val coroutineContext: CoroutineContext
        get() = CoroutineJobs.uiContextWithJob(coroutineJob)

    abstract fun getScreenName(): String

    /**
     * Any queued timeout is removed first, so only one is ever pending. A new one is posted only
     * while the user is authenticated. For example, if getTimeoutMilliseconds returns 300000, the
     * timeout fires after five minutes without a touch or key press. Each interaction resets that
     * delay through onUserInteraction.
     */
    protected fun restartIdleTimer() {
        if (inactivityTimerActive) {
            inactivityRunnable?.let { runnable -> mainHandler?.removeCallbacks(runnable) }
        }
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        if (ServiceLocator.createUserService().isAuthenticated()) {
            inactivityRunnable = Runnable { onInactivityTimeout(this) }
            mainHandler?.postDelayed(inactivityRunnable!!, ServiceLocator.createOtpService().getTimeoutMilliseconds().toLong())
            inactivityTimerActive = true
        }
    }

    /**
     * Layouts without progress_layout are left alone. Lookup or visibility errors are logged, not
     * thrown.
     */
    open fun setProgressVisible(flag: Boolean) {
        try {
            val progressLayout = findViewById<LinearLayout>(R.id.progress_layout)
            progressLayout?.let { ViewInsets.setVisible(it, flag) }
        } catch (error: Exception) {
            Logger2.logWarning(error)
        }
    }

    protected fun setLogoutMenuEnabled(enabled: Boolean) {
        logoutMenuEnabled = enabled
    }

    fun isLogoutMenuEnabled(): Boolean = logoutMenuEnabled

    protected fun setAutoLogoutAllowed(allowed: Boolean) {
        autoLogoutAllowed = allowed
    }

    /**
     * The banner count uses the threat_banner_title format string. A tap opens the notification
     * screen through openNotifications. Screens without the banner layout do nothing.
     */
    open fun showThreatBanner(
        show: Boolean,
        count: Int,
    ) {
        try {
            val threatBannerLayout = findViewById<LinearLayout>(R.id.threat_banner_layout)
            threatBannerLayout?.let { view ->
                ViewInsets.setVisible(view, show)
                val threatCountText = findViewById<TextView>(R.id.threat_count)
                threatCountText?.text = getString(R.string.threat_banner_title, count)
                view.setOnClickListener { v ->
                    openNotifications(this, v)
                }
            }
        } catch (error: Exception) {
            Logger2.logWarning(error)
        }
    }

    protected fun setIdleTimeoutEnabled(enabled: Boolean) {
        idleTimeoutEnabled = enabled
    }

    /**
     * The warning screen opens through the guarded startActivity. This activity stays open only
     * when the toggles allow exit.
     */
    open fun showDeviceIntegrityWarning() {
        startActivity(Intent(this, DeviceIntegrityWarningActivity::class.java))
        if (!appSettings.isExitAllowed()) {
            finish()
        }
    }

    open fun isOnboardingComplete(): Boolean = appSettings.isOnboardingDone()

    /**
     * If the activity is already finishing, no dialog is shown; only logoutPending is set.
     * Otherwise the dialog is posted to the UI thread, so calls from the main-looper timeout also
     * work.
     */
    fun showLogoutPrompt() {
        if (!isFinishing) {
            logoutPending = false
            runOnUiThread { -> showLogoutDialog(this@BaseActivity) }
        } else {
            logoutPending = true
        }
    }

    protected open fun formatScreenTitle(title: CharSequence): String = StringUtils.stringToScreenTitleCase(title.toString())

    /**
     * Bypasses the overridden startActivity, so no registration, login or new-member checks run.
     */
    fun startActivityDirectly(destinationIntent: Intent) {
        super.startActivity(destinationIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is applied before super.onCreate, so the window is set up before any
        // content view is created.
        applyEdgeToEdge()
        super.onCreate(savedInstanceState)
        Logger2.logInfo("onCreate::" + this.localClassName)
        coroutineJob = Job()
        FirebaseCrashlytics.getInstance().log("Activity: $localClassName")
        // Launchers are registered in onCreate because registerForActivityResult must be called
        // before the activity reaches STARTED.
        requestResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onMainResult(this, result)
            }
        requestLoginResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onRegistrationResult(this, result)
            }
        requestRegistrationResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onLoginResult(this, result)
            }
        // Here autoLogoutAllowed still holds its initial false, unless a subclass set it before
        // calling super.onCreate. An invalid session is therefore cleared without navigating away.
        checkSessionState()
        supportActionBar?.run {
            setIcon(android.R.color.transparent)
            elevation = 0f
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@BaseActivity, R.drawable.ic_back_white))
        }
        // Assigning the title to itself sends it through the overridden setTitle, so the label
        // from the manifest gets formatScreenTitle applied.
        title = title
        // Screens carrying MarkerAnnotation skip FLAG_SECURE; for all others the flag blocks
        // screenshots when the toggle is on.
        if (appSettings.isSecureScreenEnabled() && !javaClass.isAnnotationPresent(MarkerAnnotation::class.java)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        if (isOnboardingComplete()) {
            connectionReceiver = ConnectionReceiver(this)
        }
        // System back goes through closeScreen, so subclasses that override it handle both back
        // and the home arrow.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeScreen()
                }
            },
        )
        lifecycleScope.launch {
            // The collector runs only while RESUMED. It is cancelled on pause and restarted on
            // resume, so a paused screen never reacts to events and each resume handles the
            // current state again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    AppEventStore.state.collect { event ->
                        if (isOnboardingComplete()) {
                            setProgressVisible(!event.hasNetworkConnection)
                        }
                        if (this@BaseActivity.appSettings.isThreatBannerEnabled()) {
                            // The banner changes only for a registered, authenticated device.
                            // Otherwise it keeps whatever state the layout already had.
                            if (ServiceLocator.createUserService().isDeviceRegistered() && ServiceLocator.createUserService().isAuthenticated()) {
                                showThreatBanner(
                                    event.payToNotifications.isNotEmpty(),
                                    event.payToNotifications.size,
                                )
                            }
                        }
                        if (this@BaseActivity.appSettings.isRootCheckEnabled() && event.integrityCheckStatus == IntegrityCheckStatus.ROOTED) {
                            showDeviceIntegrityWarning()
                        }
                        // onThreatReport publishes this error, and the collector turns it into
                        // onThreatMetrixError, which logs out by default.
                        if (this@BaseActivity.appSettings.isThreatMetrixEnabled() && event.threatMetrixError?.isThreatMetrixError == true) {
                            onThreatMetrixError(event.threatMetrixError!!)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_base, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Cancels coroutines started through this CoroutineScope; lifecycleScope work is cancelled
        // by the lifecycle.
        CoroutineJobs.cancelJobImmediately(coroutineJob)
        super.onDestroy()
    }

    /**
     * Returning true marks each of the three items as handled; other IDs fall back to the
     * framework.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                closeScreen()
                true
            }
            R.id.action_logout -> {
                showLogoutConfirmation()
                true
            }
            R.id.action_help -> {
                // The help sheet opens through launchIntent with a scene transition, so it passes
                // through the same navigation guard as other screens. With no help information,
                // the tap is consumed and does nothing.
                val helpInformation = getHelpInformation()
                if (helpInformation != null) {
                    hideKeyboard()
                    val intent = Intent(this, InformationBottomSheetActivity::class.java)
                    intent.putExtra("helpinformation", helpInformation)
                    launchIntent(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this@BaseActivity))
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    open fun getHelpInformation(): HelpInformation? = null

    override fun onPause() {
        super.onPause()
        connectionReceiver?.unregister()
        // Ends the pending-alerts subscription when leaving the screen; displayPendingAlerts makes
        // a new one on the next resume.
        if (securityCheckHandle != null && !securityCheckHandle!!.isDisposed) {
            securityCheckHandle?.dispose()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val logoutItem = menu.findItem(R.id.action_logout)
        // With logoutMenuEnabled false, the logout item keeps its inflated state. Otherwise it is
        // shown and enabled only for an authenticated user.
        if (logoutItem != null && logoutMenuEnabled) {
            logoutItem.isVisible = ServiceLocator.createUserService().isAuthenticated()
            logoutItem.isEnabled = ServiceLocator.createUserService().isAuthenticated()
        }
        val helpInformation = getHelpInformation()
        if (helpInformation != null) {
            val helpItem = menu.findItem(R.id.action_help)
            if (helpItem != null) {
                // A help entry whose content string resolves to empty hides and disables the help
                // item.
                getString(helpInformation.contentId).isEmpty().let { isHelpHidden ->
                    helpItem.isVisible = !isHelpHidden
                    helpItem.isEnabled = !isHelpHidden
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        // Order matters: the receiver is registered and the session checked before the idle timer
        // restarts. restartIdleTimer posts a timeout only if the user is still authenticated after
        // that check.
        super.onResume()
        connectionReceiver?.register()
        checkSessionState()
        restartIdleTimer()
        AnalyticsTracker.instance.trackScreen(this, this.getScreenName())
        if (appSettings.isPendingLoginEnabled()) {
            val userService = ServiceLocator.createUserService()
            // An upgrade notice with neither title nor message counts as none. Otherwise it is
            // marked consumed, so the prompt shows once. A null value becomes an empty string.
            if (!userService.requiresUpgrade() || (userService.getVersionRestrictedTitle() == null && userService.getVersionRestrictedMessage() == null)) {
                displayPendingAlerts()
            } else {
                userService.setPendingLoginConsumed(true)
                showUpdatePrompt(
                    title = userService.getVersionRestrictedTitle() ?: "",
                    message = userService.getVersionRestrictedMessage() ?: "",
                )
            }
        } else {
            displayPendingAlerts()
        }
    }

    private fun displayPendingAlerts() {
        // Pending alerts are skipped in debug builds and when neither statements nor
        // dashboard-only mode is on.
        if ((appSettings.isStatementEnabled() || appSettings.isDashboardOnly()) &&
            !appSettings.isDebugEnabled
        ) {
            // On the two dashboard types, a true value from their getter means the cards have
            // already been handled, so no subscription is made.
            val displayedCards =
                (this is DashboardActivity && (this as DashboardActivity).getBraraVioRevealed()) ||
                    (this is DashboardV2Activity && (this as DashboardV2Activity).isBraraVioRevealed())
            if (displayedCards) {
                return
            }
            securityCheckHandle =
                IntroCardHelper.getInstance().subscribePrineLio(this, getScreenName())
        }
    }

    override fun onMessage(screenName: String) {
        AnalyticsTracker.instance.trackScreen(this, screenName)
    }

    /**
     * Hides the keyboard, then publishes a ThreatMetrixError flagged true carrying the message.
     * The event collector reacts to it while the screen is resumed.
     */
    override fun onThreatReport(message: String) {
        hideKeyboard()
        AppEventStore.setThreatMetrixError(ThreatMetrixError(true, "f00036", message))
    }

    /**
     * Default reaction is a full logout; subclasses may override.
     */
    open fun onThreatMetrixError(event: ThreatMetrixError) {
        logout()
    }

    /**
     * Called by the framework for every touch, key or trackball event, so any input restarts the
     * idle countdown.
     */
    override fun onUserInteraction() {
        restartIdleTimer()
    }

    open fun shouldFinishOnThreat(): Boolean = false

    open fun trackEvent(
        category: String,
        action: String,
        map: Map<String, String>?,
    ) {
        AnalyticsTracker.instance.trackEventWithParams(category, action, map)
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * ErrorResponse turns the throwable into a user-facing text, shown as a long toast.
     */
    override fun showError(throwable: Throwable) {
        val response = ErrorResponse.fromThrowable(throwable)
        showToast(response.getLocalizedMessage())
    }

    override fun hideKeyboard() {
        val view = this.currentFocus
        // When nothing has focus, a throwaway View is passed so the helper still gets a non-null
        // view.
        IntentUtils.hideKeyboard(this, view ?: View(this))
    }

    override fun onEvent(
        event: String,
        action: String,
        label: String?,
    ) {
        AnalyticsTracker.instance.trackEvent(event, action, label)
    }

    /**
     * Hides the keyboard before finishing, so the soft input does not linger over the previous
     * screen.
     */
    open fun closeScreen() {
        hideKeyboard()
        finish()
    }

    fun showLogoutConfirmation() {
        // When the user is not logged in, logout runs at once with no confirmation.
        if (!ServiceLocator.createUserService().isAuthenticated()) {
            logout()
            return
        }
        val logoutTitle = StringUtils.stringToScreenTitleCase(getString(R.string.action_logout))
        // Cancel uses a null listener, so it only closes the dialog. The positive button reuses
        // the title-cased logout label and calls logout.
        DialogUtils.builder(this)?.run {
            setTitle(logoutTitle)
            setMessage(getString(R.string.logout_confirmation_message).nullIfBlank())
            setNeutralButton(getString(R.string.button_cancel), null)
            setPositiveButton(logoutTitle) { dialog, which ->
                onLogoutConfirmed(this@BaseActivity, dialog, which)
            }
            create()
            show()
        }
    }

    /** An alert with [title], [message] and an OK button; [listener] runs on OK. */
    fun showMessageDialog(title: String, message: String, listener: DialogInterface.OnClickListener?) {
        DialogUtils.builder(this)?.setTitle(title)?.setMessage(message)?.setPositiveButton(android.R.string.ok, listener)?.show()
    }

    /**
     * With translucentStatusBar true, the light bar style is used with transparent scrims; with
     * false, the dark style with a transparent scrim.
     */
    open fun applyEdgeToEdge() {
        enableEdgeToEdge(
            when (translucentStatusBar) {
                true -> SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
                false -> SystemBarStyle.dark(Color.TRANSPARENT)
            },
        )
    }

    /**
     * A null view is ignored. Otherwise the view takes focus first, so the implicit show request
     * targets it.
     */
    open fun showKeyboard(view: View?) {
        view?.let {
            it.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Resolved once per instance. If it is null, logout without non-auth does nothing after
     * clearing the session, and openNotifications skips the dashboard.
     */
    private val defaultDestination: DeepLink? = DeepLinkParser.resolve("mbk://dashboard")

    /**
     * Results from this launcher go to onMainResult with code -1, which handleAuthResult ignores.
     */
    fun launchIntent(
        intent: Intent,
        config: ActivityOptionsCompat?,
    ) {
        navigateWithGuard(intent, requestResultLauncher, config)
    }

    /**
     * Callers supply their own launcher, so results reach their callback. If the navigation is
     * deferred, that launcher is stored and reused.
     */
    fun launchWithResult(
        intent: Intent,
        requestResultLauncher: ActivityResultLauncher<Intent>,
    ) = this.navigateWithGuard(intent, requestResultLauncher, null)

    override fun setTitle(title: CharSequence?) {
        if (title != null) {
            super.setTitle(formatScreenTitle(title))
        } else {
            super.setTitle(null)
        }
    }

    /**
     * Overrides the plain startActivity so every caller passes through navigateWithGuard with no
     * transition options.
     */
    override fun startActivity(destinationIntent: Intent) {
        this.launchIntent(destinationIntent, null)
    }

    /**
     * Checks run in order: no explicit component, then marker annotation, then device
     * registration, then authentication. For example, on a registered device with no login and a
     * target lacking the marker, the pin-login screen opens, if that link resolves, and the target
     * is saved in pendingLaunch.
     */
    fun navigateWithGuard(
        destinationIntent: Intent,
        destinationRequestResultLauncher: ActivityResultLauncher<Intent>,
        config: ActivityOptionsCompat?,
    ) {
        // Implicit intents have no class to inspect, so they launch at once.
        if (destinationIntent.component == null) {
            destinationRequestResultLauncher.launch(destinationIntent, config)
            return
        }
        try {
            // The target class is looked up by name only to read its annotation. If the class is
            // not found in this app, the intent is launched without these checks.
            val intentClass = Class.forName(destinationIntent.component!!.className)
            // Screens carrying the marker open without registration or login
            if (intentClass.isAnnotationPresent(MarkerAnnotation::class.java)) {
                destinationRequestResultLauncher.launch(destinationIntent, config)
            } else if (!ServiceLocator.createUserService().isDeviceRegistered()) {
                requestRegistrationResultLauncher.launch(
                    Intent(
                        this,
                        RegistrationActivity::class.java,
                    ),
                )
                // Reopened from handleAuthResult once registration succeeds
                pendingLaunch = PendingLaunch(destinationIntent, destinationRequestResultLauncher, config)
            } else if (ServiceLocator.createUserService().isAuthenticated()) {
                // Authenticated new members are sent to the blocker screen instead of the target,
                // through the main launcher.
                if (shouldBlockNewMember(destinationIntent)) {
                    requestResultLauncher.launch(
                        Intent(this, NewMemberBlockerActivity::class.java),
                    )
                    return
                }
                destinationRequestResultLauncher.launch(destinationIntent, config)
            } else {
                val pinLogin = DeepLinkParser.resolve("mbk://pinlogin")
                if (pinLogin != null) {
                    requestLoginResultLauncher.launch(
                        Intent(this, pinLogin.targetClass),
                    )
                }
                // Reopened from handleAuthResult once login succeeds
                pendingLaunch = PendingLaunch(destinationIntent, destinationRequestResultLauncher, config)
            }
        } catch (ex: ClassNotFoundException) {
            // Only ClassNotFoundException is caught here; any other exception from the launchers
            // reaches the caller.
            ex.printStackTrace()
            destinationRequestResultLauncher.launch(destinationIntent, config)
        }
    }

    /**
     * Session data is always cleared first. With non-auth enabled, the non-auth dashboard starts
     * as a new cleared task, carrying whether the logout was automatic. Otherwise the dashboard is
     * brought forward with CLEAR_TOP. Both routes go through the guarded startActivity, then
     * finish this screen.
     */
    open fun logout(isAutoLogout: Boolean = false) {
        ServiceLocator.createUserService().clearAllSessionData()
        if (appSettings.isNonAuthEnabled()) {
            val intent = Intent(this, NonAuthDashboardActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("auto_logout", isAutoLogout)
            startActivity(intent)
            finish()
        } else if (defaultDestination != null) {
            val dashboardIntent = IntentUtils.intentForDeepLink(this, defaultDestination)
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(dashboardIntent)
            finish()
        }
    }

    /**
     * Only request codes 1337 and 1338 are acted on. On RESULT_OK, the pending target goes through
     * navigateWithGuard again, so registration, login and the new-member checks are re-run against
     * the updated state. If the target is one a new member may not open, the blocker screen opens
     * instead. Canceling drops the pending target; other result codes leave it in place.
     */
    open fun handleAuthResult(
        requestCode: Int,
        result: ActivityResult,
    ) {
        if (requestCode == 1337 || requestCode == 1338) {
            if (result.resultCode == RESULT_OK) {
                val pending = pendingLaunch
                if (pending != null) {
                    if (shouldBlockNewMember(pending.intent)) {
                        val intent = Intent(this, NewMemberBlockerActivity::class.java)
                        navigateWithGuard(intent, requestResultLauncher, null)
                        return
                    }
                    // A stored launcher sends the result back to the original caller's callback;
                    // without one, the main launcher is used.
                    if (pending.launcher != null) {
                        navigateWithGuard(pending.intent, pending.launcher!!, pending.config)
                    } else {
                        navigateWithGuard(pending.intent, requestResultLauncher, pending.config)
                    }
                }
            } else if (result.resultCode == RESULT_CANCELED) {
                pendingLaunch = null
            }
        }
    }

    /**
     * Matched against the simple class name of the intent's component, not the full name.
     */
    private val paymentActivityNames =
        listOf(
            "PaymentCreationActivity",
            "PaymentPayeeActivity",
            "ImtEligibilityActivity",
            "VelnoLixActivity",
            "PayToAgreementDetailsActivity",
        )

    /**
     * Returns true only when the block toggle is on, the target is a listed payment screen or a
     * remote onboarding with the IMT option, and newMemberStatus is true. For example,
     * PaymentPayeeActivity with the status true gives true. PaymentCreationActivity for a transfer
     * gives false before the list is checked. Any exception is logged and yields false.
     */
    private fun shouldBlockNewMember(intent: Intent): Boolean {
        if (appSettings.isNewMemberBlockEnabled()) {
            try {
                val activityClass =
                    intent.component?.className?.let { className ->
                        Class.forName(className)
                    }
                if (activityClass != null) {
                    val isRemoteOnboard = activityClass.simpleName == "RemoteOnboardingActivity" && CardFeature.IMT == IntentExtras.getEnumExtra(intent, "remoteOnboardingOption")
                    if (activityClass.simpleName == "PaymentCreationActivity") {
                        // On API 33 and above, the typed getParcelableExtra overload is used;
                        // older versions use the untyped call.
                        val existingPayment =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.getParcelableExtra("existingscheduled", Payment::class.java)
                            } else {
                                intent.getParcelableExtra<Payment>("existingscheduled")
                            }
                        // Transfers between own accounts are never blocked
                        val isInternalTransfer =
                            if (existingPayment != null) {
                                // A scheduled payment passed in decides by its type; otherwise the
                                // payment_type string extra must equal TRANSFER.
                                PaymentType.TRANSFER == existingPayment.paymentType
                            } else {
                                "TRANSFER" == intent.getStringExtra("payment_type")
                            }
                        if (isInternalTransfer) {
                            return false
                        }
                    }
                    val isTarget =
                        paymentActivityNames.contains(activityClass.simpleName) || isRemoteOnboard
                    return isTarget && ServiceLocator.getRegistrationService().newMemberStatus().get()
                }
            } catch (error: Exception) {
                Logger2.logError(error)
            }
        }
        return false
    }

    /**
     * Update now logs the choice and opens the store; Later only logs it. Both buttons go through
     * the companion helpers. The prompt is also tracked as a screen view under the update alert
     * title.
     */
    private fun showUpdatePrompt(
        title: String,
        message: String,
    ) {
        val dialog =
            UpdateDialogFragment(
                title,
                message,
                {
                    onUpdateNow(this)
                },
                {
                    onUpdateLater(this)
                },
            )
        // The fragment is added with a tag and no container, so it shows as a dialog.
        supportFragmentManager.beginTransaction().add(dialog, "AppUpdateFragment").commit()
        onMessage(getString(R.string.title_update_alert))
    }

    /**
     * An invalid session is always cleared. Navigation to logout happens only when
     * autoLogoutAllowed is set, and then logoutPending is set first.
     */
    private fun checkSessionState() {
        val userService = ServiceLocator.createUserService()
        if (!userService.isSessionValid()) {
            userService.clearAllSessionData()
            if (autoLogoutAllowed) {
                logoutPending = true
                logout()
            }
        }
    }
}
