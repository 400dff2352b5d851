package app.data

import androidx.core.app.NotificationManagerCompat
import com.valnonix.mobilebankingkit.BankingApplication

/**
 * Whether the app may show notifications, as the user has set it for the app in the system
 * settings; the device's push token is sent to the bank only then.
 */
class NotificationSettings private constructor() {

    val isEnabled: Boolean
        get() = NotificationManagerCompat.from(BankingApplication.getInstance()).areNotificationsEnabled()

    companion object {
        @JvmStatic
        val instance = NotificationSettings()
    }
}
