package com.valnonix.mobilebankingkit.api.response.payid

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null, so check each one before using it.
 */
data class PayIdQuickResponse(
    @JsonName("PayIdIdentifier") val payIdIdentifier: String? = null,
    @JsonName("PayIdName") val payIdName: String? = null,
    @JsonName("AccountNumber") val accountNumber: String? = null,
    @JsonName("AccountDescription") val accountDescription: String? = null,
    @JsonName("MobileNumber") val mobileNumber: String? = null
) {
}
