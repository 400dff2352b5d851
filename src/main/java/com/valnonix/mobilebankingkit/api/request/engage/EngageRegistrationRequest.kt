package com.valnonix.mobilebankingkit.api.request.engage

import com.google.gson.annotations.SerializedName as JsonName

/**
 * platform defaults to the ordinal of EngageDevicePlatform.Android, so reordering that enum
 * changes it. deviceInfo joins four fields with underscores; an unset field appears as the text
 * null.
 */
data class EngageRegistrationRequest(
    @JsonName("appSignature")
    val appSignature: String? = null,

    @JsonName("engageId")
    val engageId: String? = null,

    @JsonName("fcmToken")
    val fcmToken: String? = null,

    @JsonName("platform")
    val platform: Int = EngageDevicePlatform.Android.ordinal,

    @JsonName("osVersion")
    val osVersion: String? = null,

    @JsonName("manufacturer")
    val manufacturer: String? = null,

    @JsonName("model")
    val model: String? = null,

    @JsonName("locale")
    val locale: String? = null,

    @JsonName("appId")
    val appId: String? = null,

    @JsonName("appName")
    val appName: String? = null,

    @JsonName("appVersion")
    val appVersion: String? = null,
) {
    //osVersion_manufacturer_model_appVersion
    val deviceInfo: String
        get() = "${osVersion}_${manufacturer}_${model}_${appVersion}"
}
