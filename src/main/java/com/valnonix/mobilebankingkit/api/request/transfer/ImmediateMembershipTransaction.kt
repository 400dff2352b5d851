/*
 * Carries a smaller immediate transfer request as a Gson model: the ToAccount key plus the same
 * shared keys and Kotlin names that ImmediateInstitutionTransaction uses.
 */
package com.valnonix.mobilebankingkit.api.request.transfer

import com.google.gson.annotations.SerializedName

/**
 * Amount again is a non-null Double defaulting to 0.0, while the other six properties default to
 * null.
 */
data class ImmediateMembershipTransaction(
    @SerializedName("ToAccount")
    val toAccount: String? = null,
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
