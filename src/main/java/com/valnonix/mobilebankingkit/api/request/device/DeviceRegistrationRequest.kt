package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers fill in only the fields their
 * registration path needs. Wire keys come from SerializedName, not the Kotlin names.
 */
data class DeviceRegistrationRequest(
    @field:SerializedName("DeviceId")
    val deviceId: String? = null,

    @field:SerializedName("UserId")
    val userId: String? = null,

    @field:SerializedName("Password")
    val password: String? = null,

    @field:SerializedName("Pin")
    val pin: String? = null,

    @field:SerializedName("DeviceName")
    val deviceName: String? = null,

    @field:SerializedName("AuthenticationId")
    val authenticationId: String? = null,

    @field:SerializedName("VipFingerprint")
    val vipFingerprint: String? = null,

    @field:SerializedName("VipCredentialId")
    val vipCredentialId: String? = null,

    @field:SerializedName("VipSecurityCode")
    val vipSecurityCode: String? = null,

    @field:SerializedName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null,

    @field:SerializedName("ReCaptchaToken")
    val reCaptchaToken: ReCaptchaToken? = null
)
