/*
 * Decoded payee search reply with the same fields and JSON keys as SearchExternalPayeeResponse.
 */
package com.valnonix.mobilebankingkit.api.response.transaction

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null.
 */
data class SearchInstitutionPayeeResponse(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Bsb")
    val bsb: String? = null,
    @SerializedName("PayeeAccountNumber")
    val accountNumber: String? = null
)
