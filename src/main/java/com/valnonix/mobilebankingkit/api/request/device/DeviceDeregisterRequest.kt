/*
 * Wraps one nullable device ID, null by default, under the JSON key DeviceId.
 */
package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

data class DeviceDeregisterRequest(
    @SerializedName("DeviceId") val deviceId: String? = null
)
