package com.valnonix.mobilebankingkit.api.response.quicktransfer

import serialization.JsonName

/**
 * @param fromAccountDescription - Description of the From account
 * @param toAccountDescription - Description of the To account
 * @param amount - Transfer amount
 */
data class QuickTransferDetail(
    // Description of the From account
    @JsonName("FromAccountDescription")
    val fromAccountDescription: String? = null,
    // Description of the To account
    @JsonName("ToAccountDescription")
    val toAccountDescription: String? = null,
    // Transfer amount.
    @JsonName("Amount")
    val amount: Double? = null,
)
