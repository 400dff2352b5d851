/*
 * Request body naming a required device plus two optional notification flags, each null unless the
 * caller sets it.
 */
package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

data class SetAllowNotificationRequest(
    @field:SerializedName("DeviceId")
    val deviceId: String,

    @field:SerializedName("AllowNotification")
    val allowNotification: Boolean? = null,

    @field:SerializedName("Enabled")
    val enabled: Boolean? = null
)
