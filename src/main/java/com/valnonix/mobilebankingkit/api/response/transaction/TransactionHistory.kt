package com.valnonix.mobilebankingkit.api.response.transaction

import cc.c_2

import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail

/**
 * Details are non-null and required; the more-available flag defaults to false.
 */
data class TransactionHistory(
    @c_2("MoreTransactionsAreAvailable")
    val moreTransactionsAreAvailable: Boolean? = false,
    @c_2("TransactionDetails")
    val transactionDetails :List<TransactionDetail>
)
