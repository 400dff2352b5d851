/*
 * Body carrying one account number under the JSON key AccountNumber.
 */
package com.valnonix.mobilebankingkit.api.request.payid

import com.google.gson.annotations.SerializedName

data class PayIdValidNamesRequest(
    @SerializedName("AccountNumber")
    val accountNumber: String
)
