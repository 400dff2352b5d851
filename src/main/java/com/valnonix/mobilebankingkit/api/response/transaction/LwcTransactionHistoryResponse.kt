package com.valnonix.mobilebankingkit.api.response.transaction

import cc.c_2

import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail

/**
 * Visible only inside this module; with no arguments, it has no details and no reference number.
 */
internal data class LwcTransactionHistoryResponse(
    @c_2("TransactionDetails")
    val transactionDetails: List<TransactionDetail>? = null,
    @c_2("TransactionReferenceNumber")
    val transactionReferenceNumber: String? = null
)
