package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.google.gson.annotations.SerializedName
import time.ApiDate

/**
 * Receipt time comes from "Completed"; the "Created" timestamp is kept separately.
 */
data class PaymentResponse(
    @SerializedName("Completed") override val time: ApiDate,
    @SerializedName("Created") val created: ApiDate,
    @SerializedName("PaymentId") val paymentId: String,
    @SerializedName("TransactionId") val transactionId: String,
    @SerializedName("ReceiptNumber") override val receiptNumber: String
) : Receipt()
