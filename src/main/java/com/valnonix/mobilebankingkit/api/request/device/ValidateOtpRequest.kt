package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName as JsonName

/**
 * otpCode is non-null, so this request always carries a code.
 */
data class ValidateOtpRequest(
    @field:JsonName("OtpCode")
    val otpCode: String
)
