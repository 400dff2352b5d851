/*
 * Carries the fields of an immediate transfer request as a Gson model, with each property bound by
 * @SerializedName to the JSON key it reads and writes.
 */
package com.valnonix.mobilebankingkit.api.request.transfer

import com.google.gson.annotations.SerializedName

/**
 * Every property except amount is nullable with a null default, so callers set only the fields one
 * transfer needs. Amount is a non-null Double defaulting to 0.0, so it always has a number. Some
 * Kotlin names differ from their keys: description maps to OptionalDescription and payeeEmail to
 * PayeeEmailAddress.
 */
data class ImmediateInstitutionTransaction(
    @SerializedName("Id")
    val id: Double? = null,
    @SerializedName("ToAccount")
    val toAccount: String? = null,
    @SerializedName("OptionalDescription")
    val description: String? = null,
    @SerializedName("ToAccountSurname")
    val toAccountSurname: String? = null,
    @SerializedName("PayeeAccountTitle")
    val payeeAccountTitle: String? = null,
    @SerializedName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,
    @SerializedName("SaveAsValidated")
    val saveAsValidated: Boolean? = null,
    @SerializedName("PayeeEmailAddress")
    val payeeEmail: String? = null,
    @SerializedName("SkipLimitValidationAndAccumulation")
    val skipLimitValidationAndAccumulation: Boolean? = null,
    @SerializedName("Factor2Code")
    val factor2Code: String? = null,
    //Shared
    @SerializedName("FromAccount")
    val fromAccount: String? = null,
    @SerializedName("Amount")
    val amount: Double = 0.0,
    @SerializedName("SendReceipt")
    val sendReceipt: Boolean? = null,
    @SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,
    @SerializedName("LodgementReference")
    val lodgementReference: String? = null,
    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null

)
