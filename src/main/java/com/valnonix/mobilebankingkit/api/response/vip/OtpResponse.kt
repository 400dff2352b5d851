/*
 * Holds only the masked mobile number, which is null when missing.
 */
package com.valnonix.mobilebankingkit.api.response.vip

import com.google.gson.annotations.SerializedName

data class OtpResponse(
        @SerializedName("MaskedMobileNumber")
        val maskedMobileNumber: String? = null
)
