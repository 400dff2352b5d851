/*
 * Describes a smaller JSON body for a membership payment transfer, with amount, accounts,
 * references and a receipt flag.
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName

/**
 * Since all parameters have defaults, Kotlin also generates a no-argument constructor. Unset
 * fields stay null.
 */
data class MembershipPaymentTransferRequest(
    @SerializedName("Amount")
    val amount: Double? = null,
    @SerializedName("ToAccount")
    val toAccount: String? = null,
    @SerializedName("FromAccount")
    val fromAccount: String? = null,

    @SerializedName("LodgementReference")
    val lodgementReference: String? = null,
    @SerializedName("SendReceipt")
    val sendReceipt: Boolean? = null,

    @SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null
)
