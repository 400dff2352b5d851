package com.valnonix.mobilebankingkit.api.response

import app.status2.PaymentStatus
import app.status2.RejectionReason
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any of them, including status and amount,
 * can be null and must be checked before use. Several property names differ from their SerializedName
 * keys (identifier for PayeePayIdIdentifier, receiptNumber for ReceiptNo), so renaming a property
 * must keep its annotation's key.
 */
data class GetPaymentResponse(
    @field:SerializedName("PaymentId")
    val paymentId: String? = null,
    @field:SerializedName("Amount")
    val amount: Double? = null,
    @field:SerializedName("Completed")
    val completed: Date? = null,
    @field:SerializedName("Created")
    val created: Date? = null,
    @field:SerializedName("PayeePayIdIdentifier")
    val identifier: String? = null,
    @field:SerializedName("PayeeAccountNumber")
    val accountNumber: String? = null,
    @field:SerializedName("PayeeBsb")
    val payeeBsb: String? = null,
    @field:SerializedName("PayeeName")
    val payeeName: String? = null,
    @field:SerializedName("DebtorName")
    val debtorName: String? = null,
    @field:SerializedName("RejectionReason")
    val rejectionReason: RejectionReason? = null,
    @field:SerializedName("Description")
    val description: String? = null,
    @field:SerializedName("DescriptionHasUnicode")
    val hasUnicode: Boolean? = null,
    @field:SerializedName("Status")
    val status: PaymentStatus? = null,
    @field:SerializedName("ReceiptNo")
    val receiptNumber: String? = null,
    @field:SerializedName("CreditReceiptNo")
    val creditReceiptNumber: String? = null,
    @field:SerializedName("TransactionId")
    val transactionId: String? = null,
    @field:SerializedName("EndToEndId")
    val endToEndId: String? = null,
    @field:SerializedName("ServiceOverlayType")
    val serviceOverlayType: NppPayee.NppSpeed? = null,
)
