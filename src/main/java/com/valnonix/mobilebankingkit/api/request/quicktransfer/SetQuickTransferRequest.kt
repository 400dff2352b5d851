/*
 * Gson request body naming source and destination account numbers, a description and an amount;
 * every field is non-null.
 */
package com.valnonix.mobilebankingkit.api.request.quicktransfer

import com.google.gson.annotations.SerializedName

data class SetQuickTransferRequest(
    @field:SerializedName("FromAccountNumber")
    val fromAccountNumber: String,
    @field:SerializedName("ToAccountNumber")
    val toAccountNumber: String,
    @field:SerializedName("Description")
    val description: String,
    @field:SerializedName("Amount")
    val amount: Double
)
