/*
 * Gson request body pairing an engage id with an FCM token, both optional and null by default.
 */
package com.valnonix.mobilebankingkit.api.request.engage

import com.google.gson.annotations.SerializedName

data class EngageActiveDeviceRequest(
    @SerializedName("engageId")
    val engageId: String? = null,

    @SerializedName("fcmToken")
    val fcmToken: String? = null,
)
