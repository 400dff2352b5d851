package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields may be null. Function is sent as a free-form string.
 */
data class ValidateFactor2ChallengeOnLoginRequest(
    @field:JsonName("Code")
    val code: String? = null,

    @field:JsonName("Function")
    val function: String? = null,
)
