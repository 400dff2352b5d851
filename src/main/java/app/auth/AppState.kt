package app.auth

import android.app.ActivityManager
import app.state.AppEventStore

/**
 * What the app knows about its own state: whether it is in the foreground and whether the device
 * is online (as the connection receiver last posted to [AppEventStore]).
 */
object AppState {

    /** Whether the app's process is in the foreground, with a screen the user sees. */
    @JvmStatic
    fun isActive(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /** Whether the device has a network connection. */
    @JvmStatic
    fun isOnline(): Boolean = AppEventStore.state.value.hasNetworkConnection
}
