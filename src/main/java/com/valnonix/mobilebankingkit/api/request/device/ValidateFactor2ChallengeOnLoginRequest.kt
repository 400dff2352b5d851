/*
 * Request body carrying a code and a function string, both optional and null by default.
 */
package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

data class ValidateFactor2ChallengeOnLoginRequest(
    @field:SerializedName("Code")
    val code: String? = null,

    @field:SerializedName("Function")
    val function: String? = null,
)
