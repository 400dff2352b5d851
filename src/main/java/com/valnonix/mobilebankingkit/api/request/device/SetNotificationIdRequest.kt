/*
 * Sends a device's notification id under the NewNotificationId key, not its Kotlin name; the old
 * id may be left null.
 */
package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

data class SetNotificationIdRequest(
    @field:SerializedName("DeviceId")
    val deviceId: String,

    @field:SerializedName("NewNotificationId")
    val notificationId: String,

    @field:SerializedName("OldNotificationId")
    val oldNotificationId: String? = null
)
