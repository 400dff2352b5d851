package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName as JsonName

/**
 * This uses the same keys as BPayPaymentTransferRequest for the amount, account, description, id,
 * favourites, Factor2Code, reference, persona and session fields. It adds ToAccount, ToBsb,
 * ToBsbName, LodgementReference, PayeeAccountTitle and PayeeEmailAddress. Every property defaults
 * to null.
 */
data class ExternalPaymentTransferRequest(
    @JsonName("Amount")
    val amount: Double? = null,
    @JsonName("ToAccount")
    val toAccount: String? = null,
    @JsonName("FromAccount")
    val fromAccount: String? = null,
    @JsonName("OptionalDescription")
    val optionalDescription: String? = null,
    @JsonName("LodgementReference")
    val lodgementReference: String? = null,
    @JsonName("ToBsb")
    val toBsb: String? = null,
    @JsonName("ToBsbName")
    val toBsbName: String? = null,
    @JsonName("Id")
    val id: Long? = null,
    @JsonName("PayeeAccountTitle")
    val payeeAccountTitle: String? = null,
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
    val memberSessionId: String? = null,
)
