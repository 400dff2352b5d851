package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName as JsonName

data class BPayPaymentTransferRequest(
    @JsonName("Amount")
    val amount: Double? = null,
    @JsonName("FromAccount")
    val fromAccount: String? = null,
    @JsonName("OptionalDescription")
    val optionalDescription: String? = null,
    @JsonName("BillerCode")
    val billerCode: String? = null,
    @JsonName("BillerCrn")
    val billerCrn: String? = null,
    @JsonName("Id")
    val id: Long? = null,
    @JsonName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,
    @JsonName("Factor2Code")
    val factor2Code: String? = null,
    @JsonName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,
    @JsonName("PersonaId")
    val personaId: Long? = null,
    @JsonName("MemberSessionId")
    val memberSessionId: String? = null,
)
