package com.valnonix.mobilebankingkit.api.request.bpay

import app.resources.Frequency
import com.google.gson.annotations.SerializedName as JsonName
import java.util.Date

data class ScheduledBpayTransaction(
    @JsonName("Id")
    val id: Double? = null,
    @JsonName("OptionalDescription")
    val description: String? = null,
    @JsonName("BillerCode")
    val billerCode: String? = null,
    @JsonName("BillerName")
    val billerName: String? = null,
    @JsonName("BillerCrn")
    val billerCrn: String? = null,
    @JsonName("IsBillerCrnVariable")
    val crnVariable: Boolean? = null,
    @JsonName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,
    @JsonName("SaveAsValidated")
    val saveAsValidated: Boolean? = null,
    @JsonName("Factor2Code")
    val factor2Code: String? = null,
    @JsonName("FromAccount")
    val fromAccount: String? = null,
    @JsonName("Amount")
    val amount: Double = 0.0,
    @JsonName("SendReceipt")
    val sendReceipt: Boolean? = null,
    @JsonName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,
    @JsonName("TransferDate")
    val transferDate: Date? = null,
    @JsonName("NumberOfTransfers")
    val numberOfTransfers: Int? = null,
    @JsonName("Frequency")
    val frequency: Frequency? = null,
    @JsonName("MemberSessionId")
    val memberSessionId: String? = null
)
