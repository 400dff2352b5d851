package com.valnonix.mobilebankingkit.api.request.engage

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only the engage id is sent; it defaults to null.
 */
data class EngageDeactivateDeviceRequest(
    @JsonName("engageId")
    val engageId: String? = null,
)
