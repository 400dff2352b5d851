package com.valnonix.mobilebankingkit.api.response

import org.threeten.bp.LocalDateTime
import app.status2.PaymentStatus
import app.status2.RejectionReason
import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee

/**
 * Maps one payment from the server's JSON. The SerializedName strings must match the wire keys exactly,
 * but the Kotlin names may differ: "PayeePayIdIdentifier" fills payeeIdentifier and
 * "DescriptionHasUnicode" fills hasUnicode. Every field is nullable and defaults to null, so a
 * response missing any key still builds an object, and callers must null-check each value.
 */
data class NppPaymentResponse(
    @field:SerializedName("PaymentId")
    val paymentId: String? = null,
    @field:SerializedName("Amount")
    val amount: Double? = null,
    @field:SerializedName("Completed")
    val completed: LocalDateTime? = null,
    @field:SerializedName("Created")
    val created: LocalDateTime? = null,
    @field:SerializedName("PayeePayIdIdentifier")
    val payeeIdentifier: String? = null,
    @field:SerializedName("PayeeAccountNumber")
    val payeeAccountNumber: String? = null,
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
    @field:SerializedName("ServiceOverlayType")
    val serviceOverlayType: NppPayee.NppSpeed? = null,
    @field:SerializedName("EndToEndId")
    val endToEndId: String? = null,
    @field:SerializedName("CreditorReference")
    val creditorReference: String? = null,
    @field:SerializedName("Identification")
    val identification: String? = null,
    @field:SerializedName("SchemeName")
    val schemeName: String? = null,
)
