package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

/**
 * DeviceId defaults to null, so this can be built without arguments.
 */
data class DeviceDeregisterRequest(
    @JsonName("DeviceId") val deviceId: String? = null
)
