package com.valnonix.mobilebankingkit.api.request.engage

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields default to null and may be left unset.
 */
data class EngageActiveDeviceRequest(
    @JsonName("engageId")
    val engageId: String? = null,

    @JsonName("fcmToken")
    val fcmToken: String? = null,
)
