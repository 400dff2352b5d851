package com.valnonix.mobilebankingkit.api.request.quicktransfer

import cc.c_2

/**
 * The property is named sourceAccountNumber, but its c_2 key is AccountNumber.
 */
data class GetDestinationAccountRequest(
    @field:c_2("AccountNumber")
    val sourceAccountNumber: String
)
