package com.valnonix.mobilebankingkit.api.response.openbanking

/**
 * Why no one-time password was given for an open banking share request: the member is under age,
 * or staff revoked the member's authorisation. The wire value is the constant name.
 */
enum class OtpInvalidReasonEnum {
    MEMBERUNDERAGE,
    STAFFREVOKEDAUTHORISATION
}
