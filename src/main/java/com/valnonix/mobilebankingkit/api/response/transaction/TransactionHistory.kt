/*
 * Decoded batch of transaction history, with a flag saying whether more transactions are
 * available.
 */
package com.valnonix.mobilebankingkit.api.response.transaction

import com.google.gson.annotations.SerializedName

import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail

/**
 * Unlike the other responses here, the detail list is declared non-null and has no default.
 */
data class TransactionHistory(
    @SerializedName("MoreTransactionsAreAvailable")
    val moreTransactionsAreAvailable: Boolean? = false,
    @SerializedName("TransactionDetails")
    val transactionDetails :List<TransactionDetail>
)
