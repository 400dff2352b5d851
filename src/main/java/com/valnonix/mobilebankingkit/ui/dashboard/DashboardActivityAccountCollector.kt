/*
 * Shows each push notification it receives as a dialog on the dashboard. onAccountUpdate runs with
 * the activity as receiver, so the dialog call gets the activity itself.
 */
package com.valnonix.mobilebankingkit.ui.dashboard

import app.notification.PushNotification
import kotlinx.coroutines.flow.FlowCollector
import notification.PushNotificationDialogs

class DashboardActivityAccountCollector(
    private val activity: DashboardActivity,
) : FlowCollector<PushNotification> {

    override suspend fun emit(pushNotification: PushNotification) {
        onAccountUpdate(pushNotification)
    }

    private suspend fun onAccountUpdate(pushNotification: PushNotification): Unit = activity.run {
        PushNotificationDialogs.showPushNotification(this, pushNotification)
    }
}
