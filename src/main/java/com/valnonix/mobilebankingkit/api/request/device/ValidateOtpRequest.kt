/*
 * Request body carrying one required OTP code under the OtpCode key.
 */
package com.valnonix.mobilebankingkit.api.request.device

import com.google.gson.annotations.SerializedName

data class ValidateOtpRequest(
    @field:SerializedName("OtpCode")
    val otpCode: String
)
