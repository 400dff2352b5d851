/*
 * Describes the JSON body for a payment transfer to another account, covering amount, source and
 * target accounts, payee details, references, a Factor2Code and session identifiers. Gson maps
 * each property to the PascalCase key given in its SerializedName annotation.
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers set only the fields a given call
 * needs. With Gson's default settings, null properties are left out of the serialized JSON.
 */
data class InstitutionPaymentTransferRequest(
    @SerializedName("Amount")
    val amount: Double? = null,
    @SerializedName("ToAccount")
    val toAccount: String? = null,
    @SerializedName("ToAccountSurname")
    val toAccountSurname: String? = null,

    @SerializedName("FromAccount")
    val fromAccount: String? = null,
    @SerializedName("OptionalDescription")
    val optionalDescription: String? = null,

    @SerializedName("LodgementReference")
    val lodgementReference: String? = null,
    @SerializedName("Id")
    val id: Long? = null,
    @SerializedName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,

    @SerializedName("PayeeEmailAddress")
    val payeeEmailAddress: String? = null,
    @SerializedName("Factor2Code")
    val factor2Code: String? = null,
    @SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,
    @SerializedName("PersonaId")
    val personaId: Long? = null,

    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null
)
