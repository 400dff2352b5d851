/*
 * Request body sending one account number under the key AccountNumber.
 */
package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName

data class IsEndToEndSupportedRequest(
    @field:SerializedName("AccountNumber") val accountNumber: String
)
