package app.state

import app.deeplink.DeepLink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds a link that could not open yet (the user was not logged in) until the dashboard opens it.
 */
class DeepLinkStore private constructor() {
    private val pending = MutableStateFlow<DeepLink?>(null)

    /** The link waiting to be opened, or null. */
    val pendingDeepLinks: StateFlow<DeepLink?>
        get() = pending.asStateFlow()

    fun save(deepLink: DeepLink) {
        pending.value = deepLink
    }

    fun clearPendingDeepLink() {
        pending.value = null
    }

    companion object {
        val instance = DeepLinkStore()
    }
}
