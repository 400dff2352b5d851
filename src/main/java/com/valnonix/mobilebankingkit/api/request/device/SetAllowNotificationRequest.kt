package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only deviceId is required. Either flag may be left null.
 */
data class SetAllowNotificationRequest(
    @field:JsonName("DeviceId")
    val deviceId: String,

    @field:JsonName("AllowNotification")
    val allowNotification: Boolean? = null,

    @field:JsonName("Enabled")
    val enabled: Boolean? = null
)
