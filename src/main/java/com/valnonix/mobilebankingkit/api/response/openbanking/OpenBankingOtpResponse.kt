package com.valnonix.mobilebankingkit.api.response.openbanking

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only otpInvalidReason has a default, so the other two must be supplied.
 */
data class OpenBankingOtpResponse(
    @JsonName("OneTimePassword") val oneTimePassword: String,
    @JsonName("OtpInvalidReason") val otpInvalidReason: OtpInvalidReasonEnum? = null,
    @JsonName("SecondsUntilExpiry") val secondsUntilExpiry: Double
)
