package app.auth

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.service.VipCredentialManager
import authentication.Session

/**
 * Router for provisioning new screens based on App session state.
 */
class AuthRouter(
    private val authenticationListener: AuthRouteListener,
    private val userService: UserService,
    private val deviceService: DeviceService2,
    private val configProvider: FeatureToggles,
    private val symantecService: VipCredentialManager
) {

    /**
     * Listener contract for authentication routing.
     */
    interface AuthRouteListener {

        /**
         * Listener callback for forcing a login.
         */
        fun onLoginRequired(parentAuthType: AuthType)

        /**
         * Listener callback for forcing a registration.
         */
        fun onRegistrationRequired(parentAuthType: AuthType)

        /**
         * Listener callback for forcing an OTP.
         */
        fun onTwoFactorRequired(parentAuthType: AuthType)

        /**
         * Listener callback for an expired session.
         */
        fun onSessionExpired()

        /**
         * Listener callback for a completed auth flow.
         */
        fun onComplete()

        /**
         * Listener callback for a required security update.
         */
        fun onSecurityUpdateRequired(parentAuthType: AuthType)

        /**
         * Listener callback for forcing view/sign of terms and conditions
         */
        fun onTermsRequired()

        fun onDeviceLocked()

        /**
         * Request to display biometric configuration prompt
         */
        fun onBiometricPrompt()
    }

    enum class AuthType {
        REGISTRATION,
        LOGIN
    }

    /**
     * Route the next screen based on session state.
     */
    fun route(session: Session, type: AuthType, skipChecks: Boolean) {
        // Only the first matching branch fires, so session flags outrank terms, device and
        // credential checks. Only the last branch can fire several callbacks, and it always ends
        // with onComplete.
        if (session.challengeRequired) {
            authenticationListener.onSessionExpired()
        } else if (session.passwordChangeIsRequired) {
            authenticationListener.onLoginRequired(type)
        } else if (session.pinChangeIsRequired) {
            authenticationListener.onTwoFactorRequired(type)
        } else if (
            !skipChecks && (
                    (configProvider.isTermsVersionCheckEnabled()
                            && !deviceService.getAcceptedTermsVersion().equals(
                        deviceService.getAppVersion(),
                        ignoreCase = true
                    )) ||
                            (type == AuthType.REGISTRATION && configProvider.isTermsRequiredOnRegistration()) ||
                            session.acceptTermIsRequired == true
                    )
        ) {
            // Reached only when skipChecks is false and one of these holds: the terms check is on
            // and the accepted terms version differs from appVersion, ignoring case; this is a
            // registration that requires terms; or the session requires acceptance. A null
            // acceptTermIsRequired counts as not required.
            authenticationListener.onRegistrationRequired(type)
        } else if (deviceService.requiresOtp()) {
            authenticationListener.onDeviceLocked()
        } else if (configProvider.isVipCredentialRequired() && !symantecService.hasCredential()) {
            authenticationListener.onSecurityUpdateRequired(type)
        } else {
            // `true ==` makes a null flag count as false.
            if (true == session.openBankingOTPRedirectRequired && true == configProvider.isOpenBankingOtpRedirectEnabled()) {
                authenticationListener.onTermsRequired()
            }

            // The biometric prompt needs an authenticated user, and onComplete still follows it.
            if (true == configProvider.isBiometricPromptEnabled() && userService.isAuthenticated()) {
                authenticationListener.onBiometricPrompt()
            }
            authenticationListener.onComplete()
        }
    }
}
