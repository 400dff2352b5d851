package util

import authentication.Session
import com.valnonix.mobilebankingkit.service.ServiceLocator

/**
 * For the user who signed in last time on this device, keeps the auth token the app already
 * holds; a session with no held token is returned as it is.
 */
fun updateSessionAuthToken(session: Session): Session =
    ServiceLocator.createOtpService().getAuthToken()?.let { session.copy(authToken = it) } ?: session
