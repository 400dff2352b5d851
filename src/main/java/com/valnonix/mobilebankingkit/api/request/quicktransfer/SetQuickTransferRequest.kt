package com.valnonix.mobilebankingkit.api.request.quicktransfer

import cc.c_2

/**
 * All four fields are required. Amount is a Double with no sign or range check.
 */
data class SetQuickTransferRequest(
    @field:c_2("FromAccountNumber")
    val fromAccountNumber: String,
    @field:c_2("ToAccountNumber")
    val toAccountNumber: String,
    @field:c_2("Description")
    val description: String,
    @field:c_2("Amount")
    val amount: Double
)
