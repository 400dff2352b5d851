/*
 * Holds one transfer request with its approval counts, permission flags, responders and
 * destination account, mapped from JSON through Gson field names, and lets it cross process or
 * bundle boundaries as a Parcelable. writeToParcel emits every constructor field in declaration
 * order. CREATOR.createFromParcel reads them back in exactly that order straight into the
 * constructor, so both sides must always change together. Nullable numbers, enums and booleans
 * carry a leading presence int, while strings and dates rely on Parcel's own null handling.
 */
package com.valnonix.mobilebankingkit.model.transferrequest

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName
import model.status.OrderStatus
import model.status.PayeeType
import model.status.PaymentStatus

/**
 *  A transfer request with its approval state and destination account details.
 */
data class InstitutionTransferRequest(
    @field:SerializedName("TransferRequestId") override val transferRequestId: Double? = null,
    @field:SerializedName("TransferRequestType") override val transferRequestType: PayeeType? = null,
    @field:SerializedName("TransferAmount") override val transferAmount: Double? = null,
    @field:SerializedName("FromAccount") override val fromAccount: String? = null,
    @field:SerializedName("FromAccountDescription") override val fromAccountDescription: String? = null,
    @field:SerializedName("RequestStatus") override val requestStatus: PaymentStatus? = null,
    @field:SerializedName("RequestStatusGroup") override val requestStatusGroup: OrderStatus? = null,
    @field:SerializedName("CreatedDate") override val createdDate: LocalDateTime? = null,
    @field:SerializedName("CreatedByName") override val createdByName: String? = null,
    @field:SerializedName("CreatedBy") private val createdBy: String? = null,
    @field:SerializedName("ApprovalsRequired") override val approvalsRequired: Int? = null,
    @field:SerializedName("ApprovalsReceived") private val approvalsReceived: Int? = null,
    @field:SerializedName("HoldReference") private val holdReference: String? = null,
    @field:SerializedName("TransferRequestDescription") override val transferRequestDescription: String? = null,
    @field:SerializedName("ExpiryDate") override val expiryDate: LocalDateTime? = null,
    @field:SerializedName("ModifiedDate") override val modifiedDate: LocalDateTime? = null,
    @field:SerializedName("CancellationReason") override val cancellationReason: String? = null,
    @field:SerializedName("TransferDescription") private val transferDescription: String? = null,
    @field:SerializedName("CanApprove") override val canApprove: Boolean? = null,
    @field:SerializedName("CanReject") override val canReject: Boolean? = null,
    @field:SerializedName("CanCancel") override val canCancel: Boolean? = null,
    @field:SerializedName("PreferredNppOverlayId") private val preferredNppOverlayId: String? = null,
    @field:SerializedName("Approvers") override val responders: List<TransferRequestResponder>? = listOf(),
    @field:SerializedName("Description") val description: String? = null,
    @field:SerializedName("PayeeEmail") private val payeeEmail: String? = null,
    @field:SerializedName("ToAccountNumber") val toAccountNumber: String? = null,
    @field:SerializedName("ToAccountTitle") private val toAccountTitle: String? = null,
    @field:SerializedName("LodgementReference") private val lodgementReference: String? = null
) : TransferRequest(), Parcelable {

    companion object {
        @JvmField val CREATOR = object :
            Parcelable.Creator<InstitutionTransferRequest> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Arguments are positional and each read consumes data in the order writeToParcel
                // wrote it, so one swapped or missing read shifts every later field. Enums come
                // back through valueOf on the written name, so renaming a constant makes parcels
                // written with the old name throw IllegalArgumentException.
                InstitutionTransferRequest(
                    if (readInt() == 0) null else readDouble(),
                    if (readInt() == 0) null else PayeeType.valueOf(readString()!!),
                    if (readInt() == 0) null else readDouble(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else PaymentStatus.valueOf(readString()!!),
                    if (readInt() == 0) null else OrderStatus.valueOf(readString()!!),
                    readSerializable() as LocalDateTime?,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    readSerializable() as LocalDateTime?,
                    readSerializable() as LocalDateTime?,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    readString(),
                    if (readInt() != 0) {
                        // The count written before the items sizes the list and bounds the loop; a
                        // parcel holding an empty list reads back as an empty ArrayList, not null.
                        val count = readInt()
                        ArrayList<TransferRequestResponder>(count)
                            .apply {
                                for (i in 0 until count) {
                                    // Each responder reads its own fields from the same parcel,
                                    // advancing the shared position before the five trailing
                                    // strings are read.
                                    add(TransferRequestResponder.CREATOR.createFromParcel(parcel))
                                }
                            }
                    } else null,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            // Used by the framework when unparcelling arrays of this type; every slot starts null.
            override fun newArray(size: Int): Array<InstitutionTransferRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Zero declares no special contents such as file descriptors.
    override fun describeContents() = 0

    // Fields are written in constructor order, and the reader depends on this exact sequence. For
    // example, a transferAmount of 250.0 writes 1 then 250.0, while null writes only 0 and the
    // reader then skips readDouble.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (transferRequestId == null) {
            writeInt(0)
        } else {
            // The 1 flag tells createFromParcel that a double follows.
            writeInt(1)
            writeDouble(transferRequestId)
        }
        if (transferRequestType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Only the enum name is written, so the reader rebuilds the constant with valueOf.
            writeString(transferRequestType.name)
        }
        if (transferAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(transferAmount)
        }
        writeString(fromAccount)
        writeString(fromAccountDescription)
        if (requestStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(requestStatus.name)
        }
        if (requestStatusGroup == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(requestStatusGroup.name)
        }
        // Dates go through writeSerializable, so LocalDateTime must stay Serializable. Null is handled
        // by Parcel itself, so there is no flag here.
        writeSerializable(createdDate)
        writeString(createdByName)
        writeString(createdBy)
        // The approval counts use the same flag-then-value pattern, so a null count stays distinct
        // from a count of zero.
        if (approvalsRequired == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(approvalsRequired)
        }
        if (approvalsReceived == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(approvalsReceived)
        }
        writeString(holdReference)
        writeString(transferRequestDescription)
        // expiryDate and modifiedDate are read back by the two readSerializable calls that follow
        // holdReference and transferRequestDescription.
        writeSerializable(expiryDate)
        writeSerializable(modifiedDate)
        writeString(cancellationReason)
        writeString(transferDescription)
        // Each boolean becomes two ints: canApprove false writes 1 then 0, and the reader turns
        // the second int back into false through readInt() != 0.
        if (canApprove == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (canApprove) 1 else 0)
        }
        if (canReject == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (canReject) 1 else 0)
        }
        if (canCancel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (canCancel) 1 else 0)
        }
        writeString(preferredNppOverlayId)
        // Null and empty differ here: null writes only 0, while an empty list writes 1 and then a
        // size of 0. The distinction survives the round trip even though the constructor default
        // is an empty list.
        if (responders == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(responders!!.size)
            // Each responder appends its own fields with the same flags, and the count written
            // above tells createFromParcel how many to read.
            responders!!.forEach { it.writeToParcel(this, flags) }
        }
        // These five strings are read last, after the responder list, so they must stay behind it
        // in both methods.
        writeString(description)
        writeString(payeeEmail)
        writeString(toAccountNumber)
        writeString(toAccountTitle)
        writeString(lodgementReference)
    }

}
