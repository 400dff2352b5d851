/*
 * Extracts the masked mobile number from an OTP response and wraps it in an OptionalValue.
 */
package com.valnonix.mobilebankingkit.service

import app.auth.OptionalValue
import com.valnonix.mobilebankingkit.api.response.vip.OtpResponse

object MaskedNumberMapper {
    fun toMaskedNumber(request: OtpResponse): OptionalValue<String> = 
        OptionalValue.of(request.maskedMobileNumber)
}
