package app.startup

import authentication.Session

/**
 * A screen that logs the member in or registers the device (BaseAuthActivity: LoginActivity,
 * RegistrationActivity), as [StartupCoordinator] and the post-login steps drive it.
 */
interface AuthView : BaseView {

    /** The post-login steps are done; the screen moves on. */
    fun onAuthCompleted()

    /** The app's name, for the VIP credential and messages. */
    fun getAppLabel(): String

    /** Whether the device has biometrics enrolled. */
    fun isBiometricAvailable(): Boolean

    /** Hands a hash of [userId] to analytics. */
    fun storeUserIdHash(userId: String)

    /** Ends the screen with RESULT_OK. */
    fun finishWithSuccess()

    /** Keeps the member number the profile carries. */
    fun saveMemberNumber(memberNumber: String)

    /** The name the device is registered under. */
    fun getDeviceName(): String

    /** Whether biometric login is switched on for this device. */
    fun isFingerprintEnabled(): Boolean

    /** The session is set up; the start-up calls follow. */
    fun onSessionReady(session: Session)

    /** Logging in or registering failed. */
    fun onAuthFailed()

    /** The start-up calls after login are done. */
    fun onReady()
}
