/*
 * Holds one transfer request, with JSON field names for Gson, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes every field in a fixed order, and
 * ParcelCreator.createFromParcel reads them back in exactly that order. Adding, removing or
 * reordering a field means changing both sides together, or every later read is misaligned. Enums
 * travel as their name strings and are restored with valueOf. The static CREATOR field in the
 * companion is what Android looks up to rebuild instances.
 */
package com.valnonix.mobilebankingkit.model.transferrequest

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.status.OrderStatus
import model.status.PayeeType
import model.status.PaymentStatus
import java.util.ArrayList

/**
 * Every parameter has a default, so the constructor can be called with no arguments. responders
 * defaults to an empty list, but a parcel written with a null responders list reads back as null.
 */
data class GeneralTransferRequest(

    @SerializedName("TransferRequestId")
    override val transferRequestId: Double? = null,

    @SerializedName("TransferRequestType")
    override val transferRequestType: PayeeType? = null,

    @SerializedName("TransferAmount")
    override val transferAmount: Double? = null,

    @SerializedName("FromAccount")
    override val fromAccount: String? = null,

    @SerializedName("FromAccountDescription")
    override val fromAccountDescription: String? = null,

    @SerializedName("RequestStatus")
    override val requestStatus: PaymentStatus? = null,

    @SerializedName("RequestStatusGroup")
    override val requestStatusGroup: OrderStatus? = null,

    @SerializedName("CreatedDate")
    override val createdDate: LocalDateTime? = null,

    @SerializedName("CreatedByName")
    override val createdByName: String? = null,

    @SerializedName("CreatedBy")
    val createdBy: String? = null,

    @SerializedName("ApprovalsRequired")
    override val approvalsRequired: Int? = null,

    @SerializedName("ApprovalsReceived")
    val approvalsReceived: Int? = null,

    @SerializedName("HoldReference")
    val holdReference: String? = null,

    @SerializedName("TransferRequestDescription")
    override val transferRequestDescription: String? = null,

    @SerializedName("ExpiryDate")
    override val expiryDate: LocalDateTime? = null,

    @SerializedName("ModifiedDate")
    override val modifiedDate: LocalDateTime? = null,

    @SerializedName("CancellationReason")
    override val cancellationReason: String? = null,

    @SerializedName("TransferDescription")
    val transferDescription: String? = null,

    @SerializedName("CanApprove")
    override val canApprove: Boolean? = null,

    @SerializedName("CanReject")
    override val canReject: Boolean? = null,

    @SerializedName("CanCancel")
    override val canCancel: Boolean? = null,

    @SerializedName("PreferredNppOverlayId")
    val preferredNppOverlayId: String? = null,

    @SerializedName("Approvers")
    override val responders: List<TransferRequestResponder>? = listOf()

) : TransferRequest(), Parcelable {

    // Returns 0 because the parcel carries no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {

        // For transferRequestId = 42.0 this writes int 1 and then double 42.0; for null it writes
        // only int 0. The reader must check the flag before reading a value.
        if(transferRequestId == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeDouble(transferRequestId)
        }

        if(transferRequestType == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            // The enum goes out as its constant name. Renaming a constant makes parcels written
            // under the old name fail in valueOf.
            out.writeString(transferRequestType.name)
        }

        if(transferAmount == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeDouble(transferAmount)
        }

        // Strings need no flag, because writeString accepts null and readString returns it.
        out.writeString(fromAccount)
        out.writeString(fromAccountDescription)

        if(requestStatus == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeString(requestStatus.name)
        }

        if(requestStatusGroup == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeString(requestStatusGroup.name)
        }

        // LocalDateTime goes through Java serialization, which also carries null without a separate
        // flag.
        out.writeSerializable(createdDate)
        out.writeString(createdByName)
        out.writeString(createdBy)

        if(approvalsRequired == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            // The flag and the value are both ints, so the reader must take exactly two ints when
            // the flag is 1.
            out.writeInt(approvalsRequired)
        }

        if(approvalsReceived == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(approvalsReceived)
        }

        out.writeString(holdReference)
        out.writeString(transferRequestDescription)
        out.writeSerializable(expiryDate)
        out.writeSerializable(modifiedDate)
        out.writeString(cancellationReason)
        out.writeString(transferDescription)

        if(canApprove == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            // A Boolean becomes a flag followed by 1 or 0. canApprove = false writes 1 then 0,
            // while null writes a single 0.
            out.writeInt(if(canApprove) 1 else 0)
        }

        if(canReject == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(if(canReject) 1 else 0)
        }

        if(canCancel == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(if(canCancel) 1 else 0)
        }

        out.writeString(preferredNppOverlayId)

        // Responders are written last, so returning early here skips nothing. With two responders
        // the stream gets 1, then 2, then each responder's own block.
        if(responders == null) {
            out.writeInt(0)
            return
        }
        out.writeInt(1)
        out.writeInt(responders.size)
        for (it in responders) {
            it.writeToParcel(out, flags)
        }
    }

    // Reads values in the same sequence writeToParcel writes them, one local per field.
    class ParcelCreator : Parcelable.Creator<GeneralTransferRequest> {

        override fun createFromParcel(input: Parcel): GeneralTransferRequest {

            val transferRequestId: Double? = if(input.readInt() == 0) { null } else { input.readDouble() }
            // valueOf throws IllegalArgumentException for an unknown name, and !! throws if the
            // string read back is null.
            val transferRequestType: PayeeType? = if(input.readInt() == 0) { null } else { PayeeType.valueOf(input.readString()!!) }
            val transferAmount: Double? = if(input.readInt() == 0) { null } else { input.readDouble() }
            val fromAccount = input.readString()
            val fromAccountDescription = input.readString()
            val requestStatus: PaymentStatus? = if(input.readInt() == 0) { null } else { PaymentStatus.valueOf(input.readString()!!) }
            val requestStatusGroup: OrderStatus? = if(input.readInt() == 0) { null } else { OrderStatus.valueOf(input.readString()!!) }
            // A null written by writeSerializable reads back as null, and the nullable cast keeps
            // it null.
            val createdDate: LocalDateTime? = input.readSerializable() as LocalDateTime?
            val createdByName = input.readString()
            val createdBy = input.readString()
            val approvalsRequired: Int? = if(input.readInt() == 0) { null } else { input.readInt() }
            val approvalsReceived: Int? = if(input.readInt() == 0) { null } else { input.readInt() }
            val holdReference = input.readString()
            val transferRequestDescription = input.readString()
            val expiryDate: LocalDateTime? = input.readSerializable() as LocalDateTime?
            val modifiedDate: LocalDateTime? = input.readSerializable() as LocalDateTime?
            val cancellationReason = input.readString()
            val transferDescription = input.readString()
            // Any nonzero value after a set flag counts as true.
            val canApprove: Boolean? = if(input.readInt() == 0) { null } else { input.readInt() != 0 }
            val canReject: Boolean? = if(input.readInt() == 0) { null } else { input.readInt() != 0 }
            val canCancel: Boolean? = if(input.readInt() == 0) { null } else { input.readInt() != 0 }
            val preferredNppOverlayId = input.readString()

            // The list is sized from the written count. Each TransferRequestResponder consumes its
            // own bytes from the stream, so the count must match the number actually written.
            val responders = if(input.readInt() != 0) {
                val size = input.readInt()
                val list = ArrayList<TransferRequestResponder>(size)
                for (i in 0 until size) {
                    list.add(TransferRequestResponder.CREATOR.createFromParcel(input))
                }
                list
            }
            else { null }

            // Arguments are positional. This order must follow the constructor's parameter order,
            // not the read order, even though the two currently coincide.
            return GeneralTransferRequest(transferRequestId, transferRequestType, transferAmount, fromAccount, fromAccountDescription, requestStatus, requestStatusGroup,
                createdDate, createdByName, createdBy, approvalsRequired, approvalsReceived, holdReference, transferRequestDescription, expiryDate, modifiedDate,
                cancellationReason, transferDescription, canApprove, canReject, canCancel, preferredNppOverlayId, responders)
        }

        /**
         * Android uses this to allocate typed arrays when unparceling collections of this type.
         */
        override fun newArray(size: Int): Array<GeneralTransferRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GeneralTransferRequest>

        /**
         * The init block assigns the single ParcelCreator instance used for every read.
         */
        init {
            CREATOR = ParcelCreator()
        }
    }
}
