package com.valnonix.mobilebankingkit.api.response.vip

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The only field is nullable and defaults to null.
 */
data class OtpResponse(
        @JsonName("MaskedMobileNumber")
        val maskedMobileNumber: String? = null
)
