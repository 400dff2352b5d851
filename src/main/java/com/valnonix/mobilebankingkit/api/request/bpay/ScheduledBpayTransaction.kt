/*
 * Carries a scheduled BPAY payment as a Gson-mapped data class, with each property bound to a
 * PascalCase JSON key through @SerializedName. Every property defaults to null except amount, so
 * callers set only the fields they need by name.
 */
package com.valnonix.mobilebankingkit.api.request.bpay

import app.resources.Frequency
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Amount is non-nullable and defaults to 0.0, so a transaction built without it still carries a
 * zero amount instead of leaving it absent. Some property names differ from their keys:
 * description maps to "OptionalDescription" and crnVariable maps to "IsBillerCrnVariable".
 */
data class ScheduledBpayTransaction(
    @SerializedName("Id")
    val id: Double? = null,
    @SerializedName("OptionalDescription")
    val description: String? = null,
    @SerializedName("BillerCode")
    val billerCode: String? = null,
    @SerializedName("BillerName")
    val billerName: String? = null,
    @SerializedName("BillerCrn")
    val billerCrn: String? = null,
    @SerializedName("IsBillerCrnVariable")
    val crnVariable: Boolean? = null,
    @SerializedName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,
    @SerializedName("SaveAsValidated")
    val saveAsValidated: Boolean? = null,
    @SerializedName("Factor2Code")
    val factor2Code: String? = null,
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
    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null
)
