package app.util

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.service.ServiceLocator
import authentication.RegistrationType
import authentication.Session

fun Session.withCurrentToken(): Session {
    val token = FeatureToggles.getInstance().createPushService()
    // The settings service is fetched with the new token before the copied session takes it as
    // deviceId.
    ServiceLocator.ServiceRegistryAccess
        .createAuthService()
        .getSettingsService(token)
    // Clears the four flags after the first two properties and resets the registration type
    return copy(
        component1(),
        component2(),
        false,
        false,
        false,
        false,
        RegistrationType.NONE,
        deviceId = token
    )
}

/**
 * True only when a push registration exists and carries a transaction id.
 */
fun Session.hasDetailsId(): Boolean {
    return pushRegistration?.factor2PushTransactionId != null
}
