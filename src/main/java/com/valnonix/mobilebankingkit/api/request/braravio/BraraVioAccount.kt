/*
 * Gson request item pairing an account number with its order under capitalized JSON keys.
 */
package com.valnonix.mobilebankingkit.api.request.braravio

import com.google.gson.annotations.SerializedName

data class BraraVioAccount(
    @field:SerializedName("AccountNumber")
    val accountNumber: String? = null,
    @field:SerializedName("AccountOrder")
    val accountOrder: Int? = null
)
