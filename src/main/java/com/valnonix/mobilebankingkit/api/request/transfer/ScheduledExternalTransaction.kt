/*
 * Holds the JSON body for a transfer to an external account, identified by BSB and account number,
 * with an optional start date, transfer count and frequency for repeats. The class has no logic:
 * each @SerializedName ties a Kotlin property to its capitalised wire name, so renaming a property
 * leaves the JSON unchanged. How transferDate is written depends on the Date format set on the
 * Gson instance that serializes it.
 */
package com.valnonix.mobilebankingkit.api.request.transfer

import app.resources.Frequency
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Amount is the only non-nullable property, so it is always serialized, as 0.0 when the caller
 * passes none. Every other property defaults to null, and Gson's default settings leave null
 * properties out of the JSON.
 */
data class ScheduledExternalTransaction(
    @SerializedName("Id")
    val id: Double? = null,
    @SerializedName("ToAccount")
    val toAccount: String? = null,
    @SerializedName("OptionalDescription")
    val description: String? = null,
    @SerializedName("LodgementReference")
    val lodgementReference: String? = null,
    @SerializedName("ToBsb")
    val bsb: String? = null,
    @SerializedName("ToBsbName")
    val bsbName: String? = null,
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
    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null,
    @SerializedName("FromAccount")
    val fromAccount: String? = null,
    @SerializedName("Amount")
    val amount: Double = 0.0,
    @SerializedName("SendReceipt")
    val sendReceipt: Boolean? = null,
    @SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,
    @SerializedName("TransferDate")
    val transferDate: Date? = null,
    @SerializedName("NumberOfTransfers")
    val numberOfTransfers: Int? = null,
    @SerializedName("Frequency")
    val frequency: Frequency? = null,
)
