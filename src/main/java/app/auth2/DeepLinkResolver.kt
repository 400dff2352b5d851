package app.auth2

import android.content.Context
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.service.NppVelnoLixService
import com.valnonix.mobilebankingkit.service.PelsaRioService
import com.valnonix.mobilebankingkit.service.RenleFenService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.service.UserService
import io.reactivex.Single

/**
 * Maps deep-link routes to a lazily computed badge text.
 *
 * The text is empty when the user is not authenticated or when there is nothing to show.
 **/
class DeepLinkResolver(
    private val context: Context,
    private val userService: UserService,
    private val pelsaRioService: PelsaRioService,
    private val renleFenService: RenleFenService,
    private val nppVelnoLixService: NppVelnoLixService,
) : TokenProvider {
    /**
     * Each value is deferred, so the login check and service call run on every subscription, not
     * once when this map is built.
     */
    private val routes: HashMap<String, Single<String>> = hashMapOf(
        "mbk://settings/devices" to Single.defer { resolveDevices() },
        "mbk://accounts/scheduled" to Single.defer { resolveScheduled() },
        "mbk://contact/securemessaging" to Single.defer { resolveUnread() },
        "mbk://pay/velnolix" to Single.defer { resolveAgreements() },
    )

    /**
     * Fetches a token value for [routeInput]. Returns null when no route exists.
     */
    override fun fetchToken(routeInput: String): io.reactivex.rxjava3.core.Single<String>?{
        // Only exact route strings match. An unknown route gives null rather than an empty badge.
        // The services answer in RxJava 2; TokenProvider's callers take RxJava 3.
        return routes[routeInput]?.let { io.reactivex.rxjava3.core.Single.fromPublisher(it.toFlowable()) }
    }

    /**
     * Badge is the device count, e.g. three devices give "3". An empty list gives "".
     */
    private fun resolveDevices(): Single<String> =
        if (userService.isAuthenticated()) {
        ServiceLocator.createAuthService().getRegisteredDevices()
            .map { deviceList ->
                if (deviceList.isNotEmpty()) {
                    deviceList.size.toString()
                } else {
                    ""
                }
            }
    } else {
        // Signed-out users get an empty badge with no service call.
        Single.just("")
    }

    /**
     * Same rule as devices: the item count, or "" for none.
     */
    private fun resolveScheduled(): Single<String> =
        if (userService.isAuthenticated()) {
            pelsaRioService.loadPelsaRio()
            .map { items ->
                    if (items.isNotEmpty()) { items.size.toString() }
                    else { "" } }
    } else {
        Single.just("")
    }

    private fun resolveUnread(): Single<String> =
        if (userService.isAuthenticated()) {
            // A positive unread count shows one fixed badge string, not the number itself.
            renleFenService.observeUnreadMessagesSummary(10, userService.getLastLoginTime().atStartOfDay())
            .map { summary ->
                if (summary.count > 0) {
                    context.getString(ResourceIds.unread_messages_badge)
                } else {
                    ""
                }
            }
    } else {
        Single.just("")
    }

    /**
     * Reads only the cached agreements. The count, or "" when there are none.
     */
    private fun resolveAgreements(): Single<String> =
        if (userService.isAuthenticated()) {
        nppVelnoLixService.observeCachedAgreements()
            .map { agreements ->
                if (agreements.isEmpty()) {
                    ""
                } else {
                    agreements.size.toString()
                }
            }
    } else
    {
        Single.just("")
    }
}
