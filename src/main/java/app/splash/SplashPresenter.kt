package app.splash

import app.data.FeatureToggles
import app.push.PushSetup
import app.security.prefs.SecurePreferences
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.DeviceUniqueIdService
import com.valnonix.mobilebankingkit.service.UserService
import io.reactivex.disposables.Disposable

/**
 * Starts the app: sets up push, refreshes the device's unique id, asks the server whether this
 * version may still be used, then routes a registered device to its dashboard and any other
 * device to onboarding.
 */
class SplashPresenter(
    private val view: SplashView,
    private val pushSetup: PushSetup,
    private val featureToggles: FeatureToggles,
    private val authService: DeviceService2,
    private val userService: UserService,
    private val securePreferences: SecurePreferences,
    private val deviceUniqueIdService: DeviceUniqueIdService
) {
    private var versionCheck: Disposable? = null

    fun start() {
        pushSetup.initialize()
        deviceUniqueIdService.refreshDeviceUniqueId()
        // A failed check lets the app start: the server is asked again on the next launch.
        versionCheck = authService.checkVersionRestricted().subscribe({ response ->
            if (response.forceUpgrade) {
                view.openForceUpdate(response.title, response.message)
            } else {
                view.proceedWithNotificationPermission()
            }
        }, {
            view.proceedWithNotificationPermission()
        })
    }

    /** Routes once the notification permission has been answered. */
    fun proceed() {
        when {
            !userService.isDeviceRegistered() ->
                if (featureToggles.isSplashAnimationEnabled()) view.openSplashAnimation() else view.openOnboarding()
            featureToggles.isNonAuthAvailable() -> view.openDashboard()
            else -> view.openDeepLinkDashboard()
        }
    }
}
