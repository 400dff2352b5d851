package com.valnonix.mobilebankingkit.api.request.bpay

import com.google.gson.annotations.SerializedName

/**
 * A data class representing a search request for a BPAY payee.
 * @param billerCode The biller code to search for.
 * @param billerCrn The CRN to search for.
 */
data class SearchBpayPayeeRequest(
    @SerializedName("BillerCode")
    val billerCode: String? = null,
    @SerializedName("BillerCrn")
    val billerCrn: String? = null
)
