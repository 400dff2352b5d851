/*
 * Shows the launch screen and starts a SplashPresenter, which gets this activity as its
 * SplashView. Each open method below starts one next screen (force update, dashboard, dashboard
 * deep link, animated splash or onboarding) and finishes this activity. The presenter is created
 * at the end of onCreate, after the notification permission launcher is registered, because both
 * the permission check and its result call the presenter's proceed. When the launch intent carries
 * a non-blank alert, it is shown as a dialog before the presenter starts.
 */
package com.valnonix.mobilebankingkit.ui.splash

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.annotations.MarkerAnnotation
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds
import app.splash.SplashPresenter
import app.splash.SplashView
import app.util.intentForDeepLink
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.service.DeviceUniqueIdService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.dashboardv2.nonauth.NonAuthDashboardActivity
import com.valnonix.mobilebankingkit.ui.forceupdate.ForceUpdateActivity
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity
import com.valnonix.mobilebankingkit.ui.splash.animated.SplashAnimationActivity
import com.parse.ParseInstallation
import deviceinfo.DeviceInfo
import notification.PushNotificationDialogs
import app.push.PushSetup

/**
 * Launch activity that starts the splash presenter and routes to the animated
 * splash, onboarding, dashboard, dashboard deep link or force update screen.
 */
@MarkerAnnotation
public class SplashActivity : BaseActivity(), SplashView {
    /**
     * Assigned only at the end of onCreate, so any callback that reads it must come after that.
     */
    private lateinit var splashPresenter: SplashPresenter
    /**
     * Both the granted and the denied results lead to onNotificationPermissionResult.
     */
    private lateinit var requestNotificationPermissionLauncher: ActivityResultLauncher<String>

    /** Splash has no screen name. */
    override fun getScreenName(): String = ""

    /** Does nothing on the splash screen. */
    override fun showDeviceIntegrityWarning() = Unit

    /** Installs splash screen, registers notification permission launcher, and initializes presenter. */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The SplashScreen API must be installed before super.onCreate, which is why this comes
        // first.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The system splash stays on screen for as long as this condition returns true.
        splashScreen.setKeepOnScreenCondition {
            isSplashReady()
        }
        // Activity result launchers must be registered before the activity is started, so this
        // happens in onCreate and not when the permission is needed.
        requestNotificationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                onNotificationPermissionResult(this, granted)
            }

        // The same FeatureToggles instance is passed to DeviceInfo, PushSetup and the presenter.
        val featureToggles = FeatureToggles.getInstance()
        val deviceUniqueIdService = DeviceUniqueIdService(
            DeviceInfo(
                featureToggles,
                ServiceLocator.createUserService(),
                ServiceLocator.getHttpClientFactory()
            ),
            contentResolver,
            ServiceLocator.createUserService(),
            BankingApplication.getInstance().preferences
        )
        intent.extras?.run {
            // Show an alert message passed in the launch extras, unless launched from history
            val message = getString("alert")
            // A relaunch from recents reuses the old intent, so the flag check stops the same
            // alert from showing twice, and a null or blank message skips the dialog altogether.
            if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0 && message != null && !message.isBlank()) {
                // With no "title" extra, the default notification title resource is used.
                val title = getString("title") ?: this@SplashActivity.getString(ResourceIds.notification_default_title)
                PushNotificationDialogs.handleNotification(title, message)
            }
        }

        // A Parse installation is passed only when Parse is enabled; otherwise PushSetup gets
        // null.
        val pushSetup = PushSetup(
            featureToggles,
            ServiceLocator.getNetworkMonitor(),
            ServiceLocator.createTokenStore(),
            if (featureToggles.isParseEnabled()) ParseInstallation.getCurrentInstallation() else null
        )
        splashPresenter = SplashPresenter(
            this,
            pushSetup,
            featureToggles,
            ServiceLocator.createAuthService(),
            ServiceLocator.createUserService(),
            ServiceLocator.getHttpClientFactory(),
            deviceUniqueIdService
        )
        // This runs last, when the view, launcher and services are all ready.
        splashPresenter.start()
    }

    /** Opens force-update screen with title and message extras. */
    override fun openForceUpdate(title: String?, message: String?) {
        // The title and message can be null; putExtra stores the null values as given.
        val intent = Intent(this, ForceUpdateActivity::class.java)
        intent.putExtra("forceUpdateTitle", title)
        intent.putExtra("forceUpdateMessage", message)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

    /** Opens non-authenticated dashboard and clears top activity stack. */
    override fun openDashboard() {
        val intent = Intent(this, NonAuthDashboardActivity::class.java)
        // If a NonAuthDashboardActivity is already in the task, the activities above it are
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /** Opens the animated splash screen. */
    override fun openSplashAnimation() {
        startActivity(Intent(this, SplashAnimationActivity::class.java))
        finish()
    }

    /** Requests Android 13+ notification permission when required, then continues flow. */
    override fun proceedWithNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions no
        // request is needed, and the flow proceeds at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED
            ) {
                splashPresenter.proceed()
            } else {
                requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            splashPresenter.proceed()
        }
    }

    /** Opens the dashboard deep link. */
    override fun openDeepLinkDashboard() {
        // When resolve returns null, nothing is started and this activity stays open.
        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
        val intent = intentForDeepLink(deepLink)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
        }
    }

    /** Opens app onboarding. */
    override fun openOnboarding() {
        startActivity(Intent(this, AppOnboardingActivity::class.java))
        finish()
    }

    /** Continues splash flow once permission decision is made. */
    private fun onNotificationPermissionResult(activity: SplashActivity, granted: Boolean) {
        // The granted value is ignored, so the flow goes on either way. The activity argument is
        // always this instance, because the launcher passes this.
        activity.splashPresenter.proceed()
    }

    /** Condition that keeps the system splash screen visible. */
    private fun isSplashReady(): Boolean = true
}
