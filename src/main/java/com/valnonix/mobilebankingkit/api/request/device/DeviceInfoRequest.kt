package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

data class DeviceInfoRequest(
    @JsonName("DeviceId") val deviceId: String,
    @JsonName("BundleName") val bundleName: String = "",
    @JsonName("AppVersion") val appVersion: String = "",
    @JsonName("Build") val build: String = "",
    @JsonName("RIM") val rim: Int,
    @JsonName("SystemName") val systemName: String = "",
    @JsonName("DeviceName") val deviceName: String = "",
    @JsonName("SoftwareVersion") val softwareVersion: String = "",
    @JsonName("MultitaskingSupported") val multiTaskingSupported: Boolean = true,
    @JsonName("PushNotificationsEnabled") val pushNotificationsEnabled: Boolean? = null,
    @JsonName("FingerprintEnabled") val fingerprintEnabled: Boolean? = null,
    @JsonName("DeviceManufacturer") val deviceManufacturer: String = "",
    @JsonName("DeviceBrand") val deviceBrand: String = "",
    @JsonName("DeviceModel") val deviceModel: String = "",
    @JsonName("LocalisedModel") val localisedModel: String = "",
    @JsonName("Orientation") val orientation: String = "",
    @JsonName("MobileDataOn") val mobileDataOn: Boolean? = null,
    @JsonName("FreeSpace") val freeSpace: Long? = null,
    @JsonName("TotalSpace") val totalSpace: Long? = null
)
