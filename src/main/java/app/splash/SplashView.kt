package app.splash

/**
 * The launch screen's routes, chosen by [SplashPresenter].
 */
interface SplashView {
    /** The server says this version must be upgraded before the app can be used. */
    fun openForceUpdate(title: String?, message: String?)

    /** A registered device with the quick balance available opens the non-authenticated dashboard. */
    fun openDashboard()

    fun openSplashAnimation()

    /** Asks for the notification permission where needed, then calls [SplashPresenter.proceed]. */
    fun proceedWithNotificationPermission()

    /** A registered device opens the dashboard link, which asks for the PIN first. */
    fun openDeepLinkDashboard()

    /** A device that is not registered starts the app's onboarding. */
    fun openOnboarding()
}
