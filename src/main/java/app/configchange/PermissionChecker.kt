package app.configchange

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Reads whether the user lets this app post notifications, as the app details screen shows it.
 */
object PermissionChecker {

    /** The permission state at the moment of the call. */
    class PermissionState(val isGranted: Boolean)

    fun check(context: Context): PermissionState =
        PermissionState(NotificationManagerCompat.from(context).areNotificationsEnabled())
}
