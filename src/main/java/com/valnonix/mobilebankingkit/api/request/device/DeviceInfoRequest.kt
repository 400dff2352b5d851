/*
 * Describes the app build and the device's hardware, settings and storage as a JSON body. Only
 * deviceId and rim must be supplied. Other strings default to empty, multitasking defaults to
 * true, and the remaining Boolean and Long fields default to null.
 */
package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

/**
 * Because rim has no default but comes after defaulted parameters, callers that skip those earlier
 * fields must pass rim by name. Being a data class, it also gets value equality and copy for
 * changing single fields.
 */
data class DeviceInfoRequest(
    @SerializedName("DeviceId") val deviceId: String,
    @SerializedName("BundleName") val bundleName: String = "",
    @SerializedName("AppVersion") val appVersion: String = "",
    @SerializedName("Build") val build: String = "",
    @SerializedName("RIM") val rim: Int,
    @SerializedName("SystemName") val systemName: String = "",
    @SerializedName("DeviceName") val deviceName: String = "",
    @SerializedName("SoftwareVersion") val softwareVersion: String = "",
    @SerializedName("MultitaskingSupported") val multiTaskingSupported: Boolean = true,
    @SerializedName("PushNotificationsEnabled") val pushNotificationsEnabled: Boolean? = null,
    @SerializedName("FingerprintEnabled") val fingerprintEnabled: Boolean? = null,
    @SerializedName("DeviceManufacturer") val deviceManufacturer: String = "",
    @SerializedName("DeviceBrand") val deviceBrand: String = "",
    @SerializedName("DeviceModel") val deviceModel: String = "",
    @SerializedName("LocalisedModel") val localisedModel: String = "",
    @SerializedName("Orientation") val orientation: String = "",
    @SerializedName("MobileDataOn") val mobileDataOn: Boolean? = null,
    @SerializedName("FreeSpace") val freeSpace: Long? = null,
    @SerializedName("TotalSpace") val totalSpace: Long? = null
)
