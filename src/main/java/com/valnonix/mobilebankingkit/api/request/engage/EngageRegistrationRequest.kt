/*
 * Gson request body that registers a device with its engage id, FCM token, app signature, platform
 * code and descriptive device and app details, all optional apart from platform. It also builds a
 * combined device description string from four of those details.
 */
package com.valnonix.mobilebankingkit.api.request.engage

import com.google.gson.annotations.SerializedName

/**
 * Platform is sent as the ordinal of the Android constant, so reordering that enum changes the
 * number sent. deviceInfo is a getter with no backing field, so Gson does not serialize it; a null
 * part prints as "null", as in "14_null_M1_2.1".
 */
data class EngageRegistrationRequest(
    @SerializedName("appSignature")
    val appSignature: String? = null,

    @SerializedName("engageId")
    val engageId: String? = null,

    @SerializedName("fcmToken")
    val fcmToken: String? = null,

    @SerializedName("platform")
    val platform: Int = EngageDevicePlatform.Android.ordinal,

    @SerializedName("osVersion")
    val osVersion: String? = null,

    @SerializedName("manufacturer")
    val manufacturer: String? = null,

    @SerializedName("model")
    val model: String? = null,

    @SerializedName("locale")
    val locale: String? = null,

    @SerializedName("appId")
    val appId: String? = null,

    @SerializedName("appName")
    val appName: String? = null,

    @SerializedName("appVersion")
    val appVersion: String? = null,
) {
    //osVersion_manufacturer_model_appVersion
    val deviceInfo: String
        get() = "${osVersion}_${manufacturer}_${model}_${appVersion}"
}
