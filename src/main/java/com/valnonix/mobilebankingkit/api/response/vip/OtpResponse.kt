package com.valnonix.mobilebankingkit.api.response.vip

import json.JsonName

/**
 * The only field is nullable and defaults to null.
 */
data class OtpResponse(
        @JsonName("MaskedMobileNumber")
        val maskedMobileNumber: String? = null
)
