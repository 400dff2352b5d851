package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

/**
 * Every part is optional. SerializedName sets the wire keys.
 */
data class ReCaptchaToken(
    @field:SerializedName("Token")
    val token: String? = null,

    @field:SerializedName("Version")
    val version: Version? = null,

    @field:SerializedName("MemberValidationType")
    val memberValidationType: MemberValidationType? = null,
)
