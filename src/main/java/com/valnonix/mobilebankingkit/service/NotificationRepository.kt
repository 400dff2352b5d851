/*
 * Wraps the notification API's markAllRead call in a suspending repository method.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.api.NotificationApi

class NotificationRepository(
    private val notificationApi: NotificationApi
) {

    suspend fun markAllRead() {
        notificationApi.markAllRead()
    }

}
