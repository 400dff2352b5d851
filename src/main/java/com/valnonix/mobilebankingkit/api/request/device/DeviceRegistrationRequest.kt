package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every property is nullable and defaults to null, so callers fill in only the fields their
 * registration path needs. Wire keys come from JsonName, not the Kotlin names.
 */
data class DeviceRegistrationRequest(
    @field:JsonName("DeviceId")
    val deviceId: String? = null,

    @field:JsonName("UserId")
    val userId: String? = null,

    @field:JsonName("Password")
    val password: String? = null,

    @field:JsonName("Pin")
    val pin: String? = null,

    @field:JsonName("DeviceName")
    val deviceName: String? = null,

    @field:JsonName("AuthenticationId")
    val authenticationId: String? = null,

    @field:JsonName("VipFingerprint")
    val vipFingerprint: String? = null,

    @field:JsonName("VipCredentialId")
    val vipCredentialId: String? = null,

    @field:JsonName("VipSecurityCode")
    val vipSecurityCode: String? = null,

    @field:JsonName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null,

    @field:JsonName("ReCaptchaToken")
    val reCaptchaToken: ReCaptchaToken? = null
)
