package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.google.gson.annotations.SerializedName as JsonName
import time.ApiDate

/**
 * Receipt time comes from "Completed"; the "Created" timestamp is kept separately.
 */
data class PaymentResponse(
    @JsonName("Completed") override val time: ApiDate,
    @JsonName("Created") val created: ApiDate,
    @JsonName("PaymentId") val paymentId: String,
    @JsonName("TransactionId") val transactionId: String,
    @JsonName("ReceiptNumber") override val receiptNumber: String
) : Receipt()
