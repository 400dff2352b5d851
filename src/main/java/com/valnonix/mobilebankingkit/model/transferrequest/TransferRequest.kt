package com.valnonix.mobilebankingkit.model.transferrequest

import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import model.status.OrderStatus
import model.status.PayeeType
import model.status.PaymentStatus

/**
 * A payment from a multi-signatory account that waits for the other signatories. Each payment kind
 * (membership, institution, external, BPAY, NPP) is a subclass carrying its own destination; the
 * request's state and the approvers are common to all.
 */
abstract class TransferRequest : Parcelable {
    abstract val transferRequestId: Double?
    abstract val transferRequestType: PayeeType?
    abstract val transferAmount: Double?
    abstract val fromAccount: String?
    abstract val fromAccountDescription: String?
    abstract val requestStatus: PaymentStatus?
    abstract val requestStatusGroup: OrderStatus?
    abstract val createdDate: LocalDateTime?
    abstract val createdByName: String?
    abstract val approvalsRequired: Int?
    abstract val transferRequestDescription: String?
    abstract val expiryDate: LocalDateTime?
    abstract val modifiedDate: LocalDateTime?
    abstract val cancellationReason: String?
    abstract val canApprove: Boolean?
    abstract val canReject: Boolean?
    abstract val canCancel: Boolean?
    abstract val responders: List<TransferRequestResponder>?
}
