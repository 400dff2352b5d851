/*
 * Gson request body reporting the device id, operating system and app and software versions, with
 * the OS sent as a numeric string code and Android assumed by default.
 */
package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

data class VersionRestrictedRequest(
    @SerializedName("DeviceId")
    val deviceId: String? = null,
    @SerializedName("DeviceOs")
    val deviceOs: DeviceOs = DeviceOs.ANDROID,
    @SerializedName("AppVersion")
    val appVersion: String,
    @SerializedName("SoftwareVersion")
    val softwareVersion: String,
) {
    enum class DeviceOs {
        /**
         * Gson writes each constant as its SerializedName value, so ANDROID becomes "0" and APPLE
         * "1".
         */
        @SerializedName("0")
        ANDROID,

        @SerializedName("1")
        APPLE
    }
}
