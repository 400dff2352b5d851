/*
 * Carries an immediate bill payment for Gson to turn into JSON: biller details, source account,
 * amount, a second-factor code, and flags for saving the biller and sending a receipt.
 */
package com.valnonix.mobilebankingkit.api.request.bpay

import com.google.gson.annotations.SerializedName

/**
 * Amount is non-null and defaults to 0.0, so it is always written even when unset; description and
 * crnVariable go out under the keys OptionalDescription and IsBillerCrnVariable.
 */
data class ImmediateBpayTransactionRequest(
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
    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null
)
