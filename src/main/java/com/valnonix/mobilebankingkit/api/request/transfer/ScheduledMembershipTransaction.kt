/*
 * Carries a smaller scheduled transfer request for Gson, with only the two accounts, amount,
 * receipt flag, references, schedule and session id, each sent under its @SerializedName key.
 */
package com.valnonix.mobilebankingkit.api.request.transfer

import com.google.gson.annotations.SerializedName
import app.resources.Frequency
import java.util.Date

/**
 * The JSON keys match those in ScheduledInstitutionTransaction, and amount is again the only
 * non-null field, so it is sent even when left at 0.0.
 */
data class ScheduledMembershipTransaction(

    @SerializedName("ToAccount")
    val toAccount: String? = null,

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

    @SerializedName("TransferDate")
    val transferDate: Date? = null,

    @SerializedName("NumberOfTransfers")
    val numberOfTransfers: Int? = null,

    @SerializedName("Frequency")
    val frequency: Frequency? = null,

    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null,
)
