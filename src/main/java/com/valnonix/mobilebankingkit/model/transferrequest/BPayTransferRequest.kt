/*
 * Holds one biller payment transfer request, built by Gson from wire keys and passed between
 * Android components as a Parcelable. equals and hashCode compare all 27 fields by value.
 * writeToParcel writes the fields in one fixed order and BPayTransferRequestCreator reads them
 * back in that same order, so a field added or moved in one must be added or moved at the same
 * position in the other. Nullable numbers, enums and booleans carry a 1/0 presence flag; strings
 * rely on the parcel's own null handling; dates go through Java serialization. Responders are
 * nested using their own writeToParcel and CREATOR.
 */
package com.valnonix.mobilebankingkit.model.transferrequest

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.status.OrderStatus
import model.status.PayeeType
import model.status.PaymentStatus

/**
 * A transfer request for a biller payment. Each SerializedName gives the wire key, so the Kotlin name
 * can differ, as with responders and "Approvers". Every field is nullable, so a partial payload
 * still builds an instance.
 */
class BPayTransferRequest (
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
    override val responders: List<TransferRequestResponder>? = emptyList(),
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("BillerCode")
    val billerCode: String? = null,
    @SerializedName("BillerCrn")
    val billerCrn: String? = null,
    @SerializedName("BillerName")
    val billerName: String? = null
) : TransferRequest(), Parcelable {

    // Equality is by value over every constructor field, so two requests decoded from identical
    // payloads compare equal even though they are distinct objects.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A non-BPay TransferRequest is never equal to this one, even if the shared fields match.
        if (other !is BPayTransferRequest) return false

        if (transferRequestId != other.transferRequestId) return false
        if (transferRequestType != other.transferRequestType) return false
        if (transferAmount != other.transferAmount) return false
        if (fromAccount != other.fromAccount) return false
        if (fromAccountDescription != other.fromAccountDescription) return false
        if (requestStatus != other.requestStatus) return false
        if (requestStatusGroup != other.requestStatusGroup) return false
        if (createdDate != other.createdDate) return false
        if (createdByName != other.createdByName) return false
        if (createdBy != other.createdBy) return false
        if (approvalsRequired != other.approvalsRequired) return false
        if (approvalsReceived != other.approvalsReceived) return false
        if (holdReference != other.holdReference) return false
        if (transferRequestDescription != other.transferRequestDescription) return false
        if (expiryDate != other.expiryDate) return false
        if (modifiedDate != other.modifiedDate) return false
        if (cancellationReason != other.cancellationReason) return false
        if (transferDescription != other.transferDescription) return false
        if (canApprove != other.canApprove) return false
        if (canReject != other.canReject) return false
        if (canCancel != other.canCancel) return false
        if (preferredNppOverlayId != other.preferredNppOverlayId) return false
        // List equality is element by element and order-sensitive, and a null list is not equal to
        // an empty one, so a request built with the emptyList default differs from one whose
        // responders were explicitly set to null.
        if (responders != other.responders) return false
        if (description != other.description) return false
        if (billerCode != other.billerCode) return false
        if (billerCrn != other.billerCrn) return false
        if (billerName != other.billerName) return false

        return true
    }

    // Combines the same 27 fields that equals compares, so equal objects always get equal hashes;
    // each step multiplies by 31 and adds the next field's hash.
    override fun hashCode(): Int {
        // A null field adds 0, so an instance with every field null hashes to 0; Int overflow
        // wraps silently, which is harmless for hashing.
        var result = transferRequestId?.hashCode() ?: 0
        result = 31 * result + (transferRequestType?.hashCode() ?: 0)
        result = 31 * result + (transferAmount?.hashCode() ?: 0)
        result = 31 * result + (fromAccount?.hashCode() ?: 0)
        result = 31 * result + (fromAccountDescription?.hashCode() ?: 0)
        result = 31 * result + (requestStatus?.hashCode() ?: 0)
        result = 31 * result + (requestStatusGroup?.hashCode() ?: 0)
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        result = 31 * result + (createdByName?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (approvalsRequired?.hashCode() ?: 0)
        result = 31 * result + (approvalsReceived?.hashCode() ?: 0)
        result = 31 * result + (holdReference?.hashCode() ?: 0)
        result = 31 * result + (transferRequestDescription?.hashCode() ?: 0)
        result = 31 * result + (expiryDate?.hashCode() ?: 0)
        result = 31 * result + (modifiedDate?.hashCode() ?: 0)
        result = 31 * result + (cancellationReason?.hashCode() ?: 0)
        result = 31 * result + (transferDescription?.hashCode() ?: 0)
        result = 31 * result + (canApprove?.hashCode() ?: 0)
        result = 31 * result + (canReject?.hashCode() ?: 0)
        result = 31 * result + (canCancel?.hashCode() ?: 0)
        result = 31 * result + (preferredNppOverlayId?.hashCode() ?: 0)
        result = 31 * result + (responders?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (billerCode?.hashCode() ?: 0)
        result = 31 * result + (billerCrn?.hashCode() ?: 0)
        result = 31 * result + (billerName?.hashCode() ?: 0)
        return result
    }

    // Lists every field in constructor order, with responders printed through the list's own
    // toString and nulls shown as null.
    override fun toString(): String {
        return "BPayTransferRequest(" +
            "transferRequestId=$transferRequestId, " +
            "transferRequestType=$transferRequestType, " +
            "transferAmount=$transferAmount, " +
            "fromAccount=$fromAccount, " +
            "fromAccountDescription=$fromAccountDescription, " +
            "requestStatus=$requestStatus, " +
            "requestStatusGroup=$requestStatusGroup, " +
            "createdDate=$createdDate, " +
            "createdByName=$createdByName, " +
            "createdBy=$createdBy, " +
            "approvalsRequired=$approvalsRequired, " +
            "approvalsReceived=$approvalsReceived, " +
            "holdReference=$holdReference, " +
            "transferRequestDescription=$transferRequestDescription, " +
            "expiryDate=$expiryDate, " +
            "modifiedDate=$modifiedDate, " +
            "cancellationReason=$cancellationReason, " +
            "transferDescription=$transferDescription, " +
            "canApprove=$canApprove, " +
            "canReject=$canReject, " +
            "canCancel=$canCancel, " +
            "preferredNppOverlayId=$preferredNppOverlayId, " +
            "responders=$responders, " +
            "description=$description, " +
            "billerCode=$billerCode, " +
            "billerCrn=$billerCrn, " +
            "billerName=$billerName" +
            ")"
    }

    // The Android framework looks up a static CREATOR field to rebuild instances from a Parcel.
    companion object {
        /**
         * JvmField makes CREATOR a real static field on the class rather than a getter on the
         * companion object, which is the form the framework's lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BPayTransferRequest> = BPayTransferRequestCreator()
    }

    // Zero means the parcel holds no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in createFromParcel; the flags value i is passed down
    // unchanged to each responder.
    override fun writeToParcel(dest: Parcel, i: Int) {
        // Flag pattern: 12.0 is written as int 1 then double 12.0, and null as a single int 0. The
        // let block must end in a non-null value (here Unit from the write call), or the elvis run
        // branch would also run and write an extra 0.
        transferRequestId?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run { dest.writeInt(0) }
        transferRequestType?.let {
            dest.writeInt(1)
            // Enums travel by constant name, so the reader's valueOf fails with an exception if
            // the name is not a constant of the enum.
            dest.writeString(it.name)
        } ?: run { dest.writeInt(0) }
        transferAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run { dest.writeInt(0) }
        // writeString accepts null directly, so plain strings need no presence flag.
        dest.writeString(fromAccount)
        dest.writeString(fromAccountDescription)
        requestStatus?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: run { dest.writeInt(0) }
        requestStatusGroup?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: run { dest.writeInt(0) }
        // Dates go through Java serialization, which requires LocalDateTime to be Serializable. A null
        // date reads back as null.
        dest.writeSerializable(createdDate)
        dest.writeString(createdByName)
        dest.writeString(createdBy)
        // Nullable Ints use the same flag-then-value pattern as the Doubles above.
        approvalsRequired?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
        approvalsReceived?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
        dest.writeString(holdReference)
        dest.writeString(transferRequestDescription)
        dest.writeSerializable(expiryDate)
        dest.writeSerializable(modifiedDate)
        dest.writeString(cancellationReason)
        dest.writeString(transferDescription)
        // A Boolean takes two ints: true is written as 1, 1; false as 1, 0; null as a single 0.
        canApprove?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run { dest.writeInt(0) }
        canReject?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run { dest.writeInt(0) }
        canCancel?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run { dest.writeInt(0) }
        dest.writeString(preferredNppOverlayId)
        // The list is written as a flag, its size, and then each responder in order; an empty list
        // writes 1 then 0 and reads back as an empty list, not null.
        responders?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (obj in it) {
                // Each responder writes its own fields here, so TransferRequestResponder's write
                // and read must stay in step for every field after this one to be read correctly.
                obj.writeToParcel(dest, i)
            }
        } ?: run { dest.writeInt(0) }
        dest.writeString(description)
        dest.writeString(billerCode)
        dest.writeString(billerCrn)
        dest.writeString(billerName)
    }

    // Rebuilds a request by reading the parcel strictly in the order writeToParcel wrote it; one
    // read out of place shifts every later field.
    class BPayTransferRequestCreator : Parcelable.Creator<BPayTransferRequest> {
        override fun createFromParcel(parcel: Parcel): BPayTransferRequest {
            // Reads the presence flag first; 0 means null and no value follows.
            val transferRequestId = if (parcel.readInt() == 0) null else parcel.readDouble()
            // After a flag of 1 the writer always wrote a non-null enum name, which is why the
            // not-null assertion is made before valueOf.
            val transferRequestType = if (parcel.readInt() == 0) null else PayeeType.valueOf(parcel.readString()!!)
            val transferAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val fromAccount = parcel.readString()
            val fromAccountDescription = parcel.readString()
            val requestStatus = if (parcel.readInt() == 0) null else PaymentStatus.valueOf(parcel.readString()!!)
            val requestStatusGroup = if (parcel.readInt() == 0) null else OrderStatus.valueOf(parcel.readString()!!)
            // readSerializable gives back null for a date that was written as null, so the
            // nullable cast accepts both cases.
            val createdDate = parcel.readSerializable() as LocalDateTime?
            val createdByName = parcel.readString()
            val createdBy = parcel.readString()
            val approvalsRequired = if (parcel.readInt() == 0) null else parcel.readInt()
            val approvalsReceived = if (parcel.readInt() == 0) null else parcel.readInt()
            val holdReference = parcel.readString()
            val transferRequestDescription = parcel.readString()
            val expiryDate = parcel.readSerializable() as LocalDateTime?
            val modifiedDate = parcel.readSerializable() as LocalDateTime?
            val cancellationReason = parcel.readString()
            val transferDescription = parcel.readString()
            // Any nonzero second int decodes as true, which matches the writer's 1 for true.
            val canApprove = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val canReject = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val canCancel = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val preferredNppOverlayId = parcel.readString()
            // A flag of 0 restores null; otherwise size responders are read one after another
            // using the responder's own CREATOR.
            val responders = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // Presizing to the written count avoids growing the list while reading.
                val list = ArrayList<TransferRequestResponder>(size)
                var i = 0
                while (i < size) {
                    list.add(TransferRequestResponder.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }
            // The four description and biller strings are written last, so they are read last.
            val description = parcel.readString()
            val billerCode = parcel.readString()
            val billerCrn = parcel.readString()
            val billerName = parcel.readString()
            // Arguments are passed by position, so their order must match the constructor's
            // parameter order exactly.
            return BPayTransferRequest(
                transferRequestId,
                transferRequestType,
                transferAmount,
                fromAccount,
                fromAccountDescription,
                requestStatus,
                requestStatusGroup,
                createdDate,
                createdByName,
                createdBy,
                approvalsRequired,
                approvalsReceived,
                holdReference,
                transferRequestDescription,
                expiryDate,
                modifiedDate,
                cancellationReason,
                transferDescription,
                canApprove,
                canReject,
                canCancel,
                preferredNppOverlayId,
                responders,
                description,
                billerCode,
                billerCrn,
                billerName
            )
        }

        /**
         * Supplies a typed array of the requested length for the framework to fill, with every
         * slot starting as null.
         */
        override fun newArray(size: Int): Array<BPayTransferRequest?> {
            return arrayOfNulls(size)
        }
    }
}
