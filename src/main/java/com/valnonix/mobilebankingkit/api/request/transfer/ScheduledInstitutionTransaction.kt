/*
 * Carries one scheduled transfer request for Gson to turn into JSON, with payee details, a
 * second-factor code, a favourites flag and a receipt flag alongside the accounts, amount and
 * schedule; each property is written under the key in its @SerializedName, not under its Kotlin
 * name.
 */
package com.valnonix.mobilebankingkit.api.request.transfer

import com.google.gson.annotations.SerializedName
import app.resources.Frequency
import java.util.Date

/**
 * Every property except amount is nullable with a null default, so callers set only what applies;
 * with Gson's default settings null properties are left out of the JSON, while amount is always
 * written, as 0.0 if never set.
 */
data class ScheduledInstitutionTransaction(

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

    @SerializedName("PayeeEmailAddress")
    val payeeEmail: String? = null,

    @SerializedName("Factor2Code")
    val factor2Code: String? = null,

    @SerializedName("TransferDate")
    val transferDate: Date? = null,

    @SerializedName("NumberOfTransfers")
    val numberOfTransfers: Int? = null,

    @SerializedName("Frequency")
    val frequency: Frequency? = null,

    @SerializedName("FromAccount")
    val fromAccount: String? = null,

    @SerializedName("Amount")
    val amount: Double = 0.00,

    @SerializedName("SendReceipt")
    val sendReceipt: Boolean? = null,

    @SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,

    @SerializedName("LodgementReference")
    val lodgementReference: String? = null,

    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null,
)
