package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Like the institution request, every field defaults to null. This one has fewer fields and adds
 * SendReceipt.
 */
data class MembershipPaymentTransferRequest(
    @JsonName("Amount")
    val amount: Double? = null,
    @JsonName("ToAccount")
    val toAccount: String? = null,
    @JsonName("FromAccount")
    val fromAccount: String? = null,

    @JsonName("LodgementReference")
    val lodgementReference: String? = null,
    @JsonName("SendReceipt")
    val sendReceipt: Boolean? = null,

    @JsonName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null
)
