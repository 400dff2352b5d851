package com.valnonix.mobilebankingkit.api.request.transfer

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Fields below Shared use the same names, types and JSON keys as in
 * ImmediateInstitutionTransaction; keep both in step.
 */
data class ImmediateMembershipTransaction(
    @JsonName("ToAccount")
    val toAccount: String? = null,
    //Shared
    @JsonName("FromAccount")
    val fromAccount: String? = null,
    @JsonName("Amount")
    val amount: Double = 0.0,
    @JsonName("SendReceipt")
    val sendReceipt: Boolean? = null,
    @JsonName("UniqueReferenceCode")
    val uniqueReferenceCode: String? = null,
    @JsonName("LodgementReference")
    val lodgementReference: String? = null,
    @JsonName("MemberSessionId")
    val memberSessionId: String? = null

)
