/*
 * Describes biller search criteria serialized by Gson; every field is optional and defaults to
 * null, which Gson's default settings leave out of the JSON.
 */
package com.valnonix.mobilebankingkit.api.request.bpay

import com.google.gson.annotations.SerializedName

/**
 * The onlyGetValidated property is written under the key OnlySecureSMSValidated.
 */
data class BpaySearchRequest(
    @SerializedName("BillerCode")
    val billerCode: String? = null,
    @SerializedName("BillerName")
    val billerName: String? = null,
    @SerializedName("BillerCrn")
    val billerCrn: String? = null,
    @SerializedName("OptionalDescription")
    val optionalDescription: String? = null,
    @SerializedName("OnlySecureSMSValidated")
    val onlyGetValidated: Boolean? = null
)
