package com.valnonix.mobilebankingkit.api.response.quicktransfer

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * @param fromAccount - From account details
 * @param toAccount - To account details
 * @param amount - Amount to transfer
 */
data class QuickTransferFullDetail(
    // From account details
    @SerializedName("FromAccount")
    val fromAccount: AccountBasicData? = null,
    // To account details
    @SerializedName("ToAccount")
    val toAccount: AccountBasicData? = null,
    // Amount to transfer.
    @SerializedName("Amount")
    val amount: Double,
)
