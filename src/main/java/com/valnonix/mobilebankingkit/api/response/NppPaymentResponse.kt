package com.valnonix.mobilebankingkit.api.response

import datetime.ApiDate
import app.status2.PaymentStatus
import app.status2.RejectionReason
import com.google.gson.annotations.SerializedName as JsonName
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee

/**
 * Maps one payment from the server's JSON. The JsonName strings must match the wire keys exactly,
 * but the Kotlin names may differ: "PayeePayIdIdentifier" fills payeeIdentifier and
 * "DescriptionHasUnicode" fills hasUnicode. Every field is nullable and defaults to null, so a
 * response missing any key still builds an object, and callers must null-check each value.
 */
data class NppPaymentResponse(
    @field:JsonName("PaymentId")
    val paymentId: String? = null,
    @field:JsonName("Amount")
    val amount: Double? = null,
    @field:JsonName("Completed")
    val completed: ApiDate? = null,
    @field:JsonName("Created")
    val created: ApiDate? = null,
    @field:JsonName("PayeePayIdIdentifier")
    val payeeIdentifier: String? = null,
    @field:JsonName("PayeeAccountNumber")
    val payeeAccountNumber: String? = null,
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
    @field:JsonName("ServiceOverlayType")
    val serviceOverlayType: NppPayee.NppSpeed? = null,
    @field:JsonName("EndToEndId")
    val endToEndId: String? = null,
    @field:JsonName("CreditorReference")
    val creditorReference: String? = null,
    @field:JsonName("Identification")
    val identification: String? = null,
    @field:JsonName("SchemeName")
    val schemeName: String? = null,
)
