package com.valnonix.mobilebankingkit.api.response.quicktransfer

import com.google.gson.annotations.SerializedName

/**
 * @param fromAccountDescription - Description of the From account
 * @param toAccountDescription - Description of the To account
 * @param amount - Transfer amount
 */
data class QuickTransferDetail(
    // Description of the From account
    @SerializedName("FromAccountDescription")
    val fromAccountDescription: String? = null,
    // Description of the To account
    @SerializedName("ToAccountDescription")
    val toAccountDescription: String? = null,
    // Transfer amount.
    @SerializedName("Amount")
    val amount: Double? = null,
)
