package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable and defaults to null, so callers pass only what they have, by name.
 * Amount is a Double, so a value like 0.1 is held as a binary approximation.
 */
data class InstitutionPaymentTransferRequest(
    @JsonName("Amount")
    val amount: Double? = null,
    @JsonName("ToAccount")
    val toAccount: String? = null,
    @JsonName("ToAccountSurname")
    val toAccountSurname: String? = null,

    @JsonName("FromAccount")
    val fromAccount: String? = null,
    @JsonName("OptionalDescription")
    val optionalDescription: String? = null,

    @JsonName("LodgementReference")
    val lodgementReference: String? = null,
    @JsonName("Id")
    val id: Long? = null,
    @JsonName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,

    @JsonName("PayeeEmailAddress")
    val payeeEmailAddress: String? = null,
    @JsonName("Factor2Code")
    val factor2Code: String? = null,
    @JsonName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,
    @JsonName("PersonaId")
    val personaId: Long? = null,

    @JsonName("MemberSessionId")
    val memberSessionId: String? = null
)
