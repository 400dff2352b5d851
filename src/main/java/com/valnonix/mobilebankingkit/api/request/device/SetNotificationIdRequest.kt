package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The notificationId property goes out under the key "NewNotificationId". The old ID is optional.
 */
data class SetNotificationIdRequest(
    @field:JsonName("DeviceId")
    val deviceId: String,

    @field:JsonName("NewNotificationId")
    val notificationId: String,

    @field:JsonName("OldNotificationId")
    val oldNotificationId: String? = null
)
