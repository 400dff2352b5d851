/*
 * Holds one payment to an outside account, addressed by toBsb and toAccount, as a Gson-mapped
 * request body keyed by PascalCase JSON names.
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults. It shares nine JSON keys with the BPay request,
 * from Amount to MemberSessionId, and swaps the biller fields for payee, BSB and lodgement fields.
 */
data class ExternalPaymentTransferRequest(
    @SerializedName("Amount")
    val amount: Double? = null,
    @SerializedName("ToAccount")
    val toAccount: String? = null,
    @SerializedName("FromAccount")
    val fromAccount: String? = null,
    @SerializedName("OptionalDescription")
    val optionalDescription: String? = null,
    @SerializedName("LodgementReference")
    val lodgementReference: String? = null,
    @SerializedName("ToBsb")
    val toBsb: String? = null,
    @SerializedName("ToBsbName")
    val toBsbName: String? = null,
    @SerializedName("Id")
    val id: Long? = null,
    @SerializedName("PayeeAccountTitle")
    val payeeAccountTitle: String? = null,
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
    val memberSessionId: String? = null,
)
