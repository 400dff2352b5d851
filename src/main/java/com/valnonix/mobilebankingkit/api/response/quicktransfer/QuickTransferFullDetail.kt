package com.valnonix.mobilebankingkit.api.response.quicktransfer

import serialization.JsonName
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * @param fromAccount - From account details
 * @param toAccount - To account details
 * @param amount - Amount to transfer
 */
data class QuickTransferFullDetail(
    // From account details
    @JsonName("FromAccount")
    val fromAccount: AccountBasicData? = null,
    // To account details
    @JsonName("ToAccount")
    val toAccount: AccountBasicData? = null,
    // Amount to transfer.
    @JsonName("Amount")
    val amount: Double,
)
