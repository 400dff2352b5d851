package com.valnonix.mobilebankingkit.api.response

import app.status2.PaymentStatus
import app.status2.RejectionReason
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import java.util.Date
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every property is nullable and defaults to null, so any of them, including status and amount,
 * can be null and must be checked before use. Several property names differ from their JsonName
 * keys (identifier for PayeePayIdIdentifier, receiptNumber for ReceiptNo), so renaming a property
 * must keep its annotation's key.
 */
data class GetPaymentResponse(
    @field:JsonName("PaymentId")
    val paymentId: String? = null,
    @field:JsonName("Amount")
    val amount: Double? = null,
    @field:JsonName("Completed")
    val completed: Date? = null,
    @field:JsonName("Created")
    val created: Date? = null,
    @field:JsonName("PayeePayIdIdentifier")
    val identifier: String? = null,
    @field:JsonName("PayeeAccountNumber")
    val accountNumber: String? = null,
    @field:JsonName("PayeeBsb")
    val payeeBsb: String? = null,
    @field:JsonName("PayeeName")
    val payeeName: String? = null,
    @field:JsonName("DebtorName")
    val debtorName: String? = null,
    @field:JsonName("RejectionReason")
    val rejectionReason: RejectionReason? = null,
    @field:JsonName("Description")
    val description: String? = null,
    @field:JsonName("DescriptionHasUnicode")
    val hasUnicode: Boolean? = null,
    @field:JsonName("Status")
    val status: PaymentStatus? = null,
    @field:JsonName("ReceiptNo")
    val receiptNumber: String? = null,
    @field:JsonName("CreditReceiptNo")
    val creditReceiptNumber: String? = null,
    @field:JsonName("TransactionId")
    val transactionId: String? = null,
    @field:JsonName("EndToEndId")
    val endToEndId: String? = null,
    @field:JsonName("ServiceOverlayType")
    val serviceOverlayType: NppPayee.NppSpeed? = null,
)
