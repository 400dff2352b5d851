/*
 * Decoded payee search result, giving the payee's id, BSB and account number.
 */
package com.valnonix.mobilebankingkit.api.response.transaction

import com.google.gson.annotations.SerializedName

/**
 * The JSON key PayeeAccountNumber maps to accountNumber.
 */
data class SearchExternalPayeeResponse(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Bsb")
    val bsb: String? = null,
    @SerializedName("PayeeAccountNumber")
    val accountNumber: String? = null
)
