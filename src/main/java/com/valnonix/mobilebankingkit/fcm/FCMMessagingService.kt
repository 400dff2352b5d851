/*
 * Receives FCM pushes and turns each one into a system notification that opens SplashActivity.
 * onMessageReceived first stores the NotificationManager in a field and creates the channel on
 * Android O and later. It then merges the title and text from the notification payload and the
 * data map before calling showNotification. Both helpers use the stored manager, so that field
 * must be set first. New tokens are only logged.
 */
package com.valnonix.mobilebankingkit.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.ui.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import app.logging.Logger2
import org.json.JSONException
import org.json.JSONObject
import app.resources.DrawableIds
import app.resources.ResourceIds

class FCMMessagingService : FirebaseMessagingService() {

    /**
     * Set on each message in onMessageReceived; while it is null, the safe calls in the helpers do
     * nothing.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * To create Notification Channel
     */
    private fun createNotificationChannel() {
        // The same channel id string is given to the builder in showNotification, so posted
        // notifications land on this channel.
        val channelId = getString(ResourceIds.notificationChannelId)
        val channelName = getString(ResourceIds.notificationChannelName)
        val channelDescription = getString(ResourceIds.notificationChannelDescription)
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val mChannel = NotificationChannel(channelId, channelName, importance).apply {
            description = channelDescription
            enableLights(true)
            lightColor = Color.GREEN
            enableVibration(true)
        }

        // Create the notification channel
        notificationManager?.createNotificationChannel(mChannel)
    }

    /**
     * Create FCM notification to open the Splash Activity
     */
    private fun showNotification(title: String, alert: String) {
        // Random ids keep each notification and its PendingIntent separate, so a new push does not
        // replace an earlier one; toInt keeps only the low 32 bits.
        val notificationId = UUID.randomUUID().mostSignificantBits.toInt()
        val pendingIntentId = UUID.randomUUID().mostSignificantBits.toInt()

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, getString(ResourceIds.notificationChannelId))
                .setSmallIcon(DrawableIds.notificationIcon)
                .setContentTitle(title)
                .setContentText(alert)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(alert))
                .setDefaults(NotificationCompat.DEFAULT_ALL)

        // SplashActivity receives the final title and alert as extras; CLEAR_TOP drops activities
        // above an existing instance of it.
        val intent = Intent(this, SplashActivity::class.java).apply {
            putExtra("title", title)
            putExtra("alert", alert)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        val pendingIntent = PendingIntent.getActivity(
            this,
            pendingIntentId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder.setContentIntent(pendingIntent)
        notificationManager?.notify(notificationId, notificationBuilder.build())
        val application = BankingApplication.getInstance()

        application.inForeground = true
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Must run before createNotificationChannel and showNotification, which both use this
        // field.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        // Starts from the app's default title; later sources may override it.
        var title = BankingApplication.getInstance().resources.getString(ResourceIds.notificationDefaultTitle)
        var alert: String? = null
        remoteMessage.notification?.apply {
            title = this.title ?: title
            alert = this.body
        }
        (remoteMessage.data as MutableMap<String, String>?)?.let { data ->
            if (data.isEmpty()) null else data
        }?.also { data ->
            val dataString: String? = data["data"] ?: data["com.parse.Data"]
            // A malformed JSON string gives null here instead of throwing, so the alert falls back
            // to the plain data entries.
            val json = dataString?.let {
                try {
                    JSONObject(it)
                } catch (e: JSONException) {
                    null
                }
            }
           title = data["title"] ?: title
            // Precedence is JSON alert, then data alert, then notification body; e.g. body Hi plus
            // a data entry "data" holding {"alert":"Paid"} gives Paid.
            alert = json?.let { json.optString("alert", null) } ?: data["alert"] ?: alert
        }
        // Nothing is posted when no source gave text or the text is only whitespace.
        if (alert != null && !alert.toString().isBlank())
            showNotification(title, alert.toString())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger2.info("New FCM Token received")
    }
}
