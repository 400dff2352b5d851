package com.valnonix.mobilebankingkit.api.request.bpay

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every filter is optional. onlyGetValidated is sent under the key OnlySecureSMSValidated.
 */
data class BpaySearchRequest(
    @JsonName("BillerCode")
    val billerCode: String? = null,
    @JsonName("BillerName")
    val billerName: String? = null,
    @JsonName("BillerCrn")
    val billerCrn: String? = null,
    @JsonName("OptionalDescription")
    val optionalDescription: String? = null,
    @JsonName("OnlySecureSMSValidated")
    val onlyGetValidated: Boolean? = null
)
