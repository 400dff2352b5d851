package com.valnonix.mobilebankingkit.api.request.transfer

import app.resources.Frequency
import com.google.gson.annotations.SerializedName as JsonName
import java.util.Date

data class ScheduledExternalTransaction(
    @JsonName("Id")
    val id: Double? = null,
    @JsonName("ToAccount")
    val toAccount: String? = null,
    @JsonName("OptionalDescription")
    val description: String? = null,
    @JsonName("LodgementReference")
    val lodgementReference: String? = null,
    @JsonName("ToBsb")
    val bsb: String? = null,
    @JsonName("ToBsbName")
    val bsbName: String? = null,
    @JsonName("PayeeAccountTitle")
    val payeeAccountTitle: String? = null,
    @JsonName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,
    @JsonName("SaveAsValidated")
    val saveAsValidated: Boolean? = null,
    @JsonName("PayeeEmailAddress")
    val payeeEmail: String? = null,
    @JsonName("SkipLimitValidationAndAccumulation")
    val skipLimitValidationAndAccumulation: Boolean? = null,
    @JsonName("Factor2Code")
    val factor2Code: String? = null,
    @JsonName("MemberSessionId")
    val memberSessionId: String? = null,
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
)
