/*
 * In this receipt for NppTransferRequest approvals, Completed fills the base time and
 * ReceiptNumber fills receiptNumber, while Created, PaymentId and TransactionId are fields
 * GenericReceipt lacks.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class PaymentResponse(
    @SerializedName("Completed") override val time: LocalDateTime,
    @SerializedName("Created") val created: LocalDateTime,
    @SerializedName("PaymentId") val paymentId: String,
    @SerializedName("TransactionId") val transactionId: String,
    @SerializedName("ReceiptNumber") override val receiptNumber: String
) : Receipt()
