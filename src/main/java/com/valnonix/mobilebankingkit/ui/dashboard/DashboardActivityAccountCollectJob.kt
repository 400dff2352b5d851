/*
 * Routes each push notification from the shared flow to a dialog collector; run suspends while it
 * collects.
 */
package com.valnonix.mobilebankingkit.ui.dashboard

import app.state.PushNotificationChannel

class DashboardActivityAccountCollectJob(
    private val activity: DashboardActivity,
) {
    suspend fun run() {
        PushNotificationChannel.pushNotifications.collect(
            DashboardActivityAccountCollector(activity)
        )
    }
}
