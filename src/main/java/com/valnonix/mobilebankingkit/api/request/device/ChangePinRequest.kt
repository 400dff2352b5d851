/*
 * Carries the old PIN, an optional new PIN (null by default) and the device ID under the JSON keys
 * given by SerializedName.
 */
package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

class ChangePinRequest(
    @SerializedName("OldPin") val oldPin: String,
    @SerializedName("NewPin") var newPin: String? = null,
    @SerializedName("DeviceId") val deviceId: String
)
