/*
 * Broadcasts push notifications to in-app collectors, and any new collector receives the most
 * recent one. reset clears that replay. When the push toggle is on and the user has an access
 * token, reset also asks the notification service in the background to mark all notifications
 * read.
 */
package app.state

import app.data.FeatureToggles
import app.notification.PushNotification
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger

object PushNotificationChannel {
    private val remoteConfig = FeatureToggles.getInstance()

    /**
     * The unlimited extra buffer means tryEmit in publish always succeeds without suspending.
     * Notifications wait in the buffer for slow collectors instead of being dropped.
     */
    private val mutablePushNotifications = MutableSharedFlow<PushNotification>(
        replay = 1,
        extraBufferCapacity = Channel.UNLIMITED
    )
    val pushNotifications: SharedFlow<PushNotification>
        get() = mutablePushNotifications.asSharedFlow()

    fun publish(pushNotification: PushNotification) {
        mutablePushNotifications.tryEmit(pushNotification)
    }

    fun reset() {
        mutablePushNotifications.resetReplayCache()

        if (remoteConfig.isPushEnabled() && ServiceLocator.createUserService().getAccessToken() != null) {
            // reset returns without waiting for this call, and the new scope is not tied to any
            // lifecycle. A failure is only logged.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    ServiceLocator.createNotificationService().markAllRead()
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
        }
    }
}
