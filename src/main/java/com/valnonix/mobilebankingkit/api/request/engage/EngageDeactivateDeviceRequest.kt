/*
 * Gson request body carrying only the optional engage id, null by default.
 */
package com.valnonix.mobilebankingkit.api.request.engage

import com.google.gson.annotations.SerializedName

data class EngageDeactivateDeviceRequest(
    @SerializedName("engageId")
    val engageId: String? = null,
)
