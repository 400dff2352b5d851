/*
 * Carries a one-time password reply parsed by Gson, with an optional reason the password is
 * invalid and the seconds until it expires.
 */
package com.valnonix.mobilebankingkit.api.response.openbanking

import com.google.gson.annotations.SerializedName

data class OpenBankingOtpResponse(
    @SerializedName("OneTimePassword") val oneTimePassword: String,
    @SerializedName("OtpInvalidReason") val otpInvalidReason: OtpInvalidReasonEnum? = null,
    @SerializedName("SecondsUntilExpiry") val secondsUntilExpiry: Double
)
