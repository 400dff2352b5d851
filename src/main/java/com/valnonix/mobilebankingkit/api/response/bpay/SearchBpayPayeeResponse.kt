package com.valnonix.mobilebankingkit.api.response.bpay

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable and defaults to null, so partial payee data still constructs.
 */
data class SearchBpayPayeeResponse(
    @field:JsonName("id")
    val id: String? = null,

    @field:JsonName("BillerCode")
    val billerCode: String? = null,

    @field:JsonName("BillerName")
    val billerName: String? = null,

    @field:JsonName("BillerCrn")
    val billerCrn: String? = null
)
