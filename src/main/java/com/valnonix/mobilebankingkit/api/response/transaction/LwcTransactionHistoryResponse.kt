/*
 * Decoded transaction history reply, holding a list of TransactionDetail entries plus a reference
 * number for the request.
 */
package com.valnonix.mobilebankingkit.api.response.transaction

import com.google.gson.annotations.SerializedName

import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail

/**
 * Both fields are nullable and default to null.
 */
data class LwcTransactionHistoryResponse(
    @SerializedName("TransactionDetails")
    val transactionDetails: List<TransactionDetail>? = null,
    @SerializedName("TransactionReferenceNumber")
    val transactionReferenceNumber: String? = null
)
