package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every part is optional. JsonName sets the wire keys.
 */
data class ReCaptchaToken(
    @field:JsonName("Token")
    val token: String? = null,

    @field:JsonName("Version")
    val version: Version? = null,

    @field:JsonName("MemberValidationType")
    val memberValidationType: MemberValidationType? = null,
)
