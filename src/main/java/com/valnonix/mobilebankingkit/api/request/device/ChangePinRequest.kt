package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

/**
 * newPin is mutable and nullable, so it can be assigned after construction.
 */
class ChangePinRequest(
    @JsonName("OldPin") val oldPin: String,
    @JsonName("NewPin") var newPin: String? = null,
    @JsonName("DeviceId") val deviceId: String
)
