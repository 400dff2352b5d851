package app.util

import com.valnonix.mobilebankingkit.service.ServiceLocator
import authentication.RegistrationType
import authentication.Session

fun Session.withCurrentToken(): Session {
    val token = ServiceLocator.createAuthService().getDeviceId()
    // The device keeps the same id that the copied session takes as deviceId.
    ServiceLocator
        .createAuthService()
        .setDeviceId(token)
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
