package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

data class VersionRestrictedRequest(
    @JsonName("DeviceId")
    val deviceId: String? = null,
    @JsonName("DeviceOs")
    val deviceOs: DeviceOs = DeviceOs.ANDROID,
    @JsonName("AppVersion")
    val appVersion: String,
    @JsonName("SoftwareVersion")
    val softwareVersion: String,
) {
    /**
     * Sent as the codes "0" and "1" rather than names; keep them stable.
     */
    enum class DeviceOs {
        @JsonName("0")
        ANDROID,

        @JsonName("1")
        APPLE
    }
}
