/*
 * Holds one transfer request with its approval details. Gson maps it from JSON through the
 * SerializedName keys, and Android passes it between components as a Parcelable. Every constructor
 * value, private ones included, takes part in equals, hashCode and toString, so two instances
 * match only when all 26 fields match. writeToParcel flattens the fields in a fixed order, and
 * MembershipTransferRequestCreator reads them back in exactly that order, so the two must change
 * together. A Parcel carries no field names, so one skipped or reordered read shifts every later
 * value; enums travel by constant name and nested responders use their own parcel code.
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
 * Overrides the members that TransferRequest declares. It keeps createdBy, approvalsReceived,
 * holdReference, transferDescription, preferredNppOverlayId and description private, and adds
 * toAccount and lodgementReference as public fields of its own. The JSON key Approvers fills
 * responders; a constructor call that omits it gets an empty list rather than null.
 */
class MembershipTransferRequest(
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
        private val createdBy: String? = null,
        @SerializedName("ApprovalsRequired")
        override val approvalsRequired: Int? = null,
        @SerializedName("ApprovalsReceived")
        private val approvalsReceived: Int? = null,
        @SerializedName("HoldReference")
        private val holdReference: String? = null,
        @SerializedName("TransferRequestDescription")
        override val transferRequestDescription: String? = null,
        @SerializedName("ExpiryDate")
        override val expiryDate: LocalDateTime? = null,
        @SerializedName("ModifiedDate")
        override val modifiedDate: LocalDateTime? = null,
        @SerializedName("CancellationReason")
        override val cancellationReason: String? = null,
        @SerializedName("TransferDescription")
        private val transferDescription: String? = null,
        @SerializedName("CanApprove")
        override val canApprove: Boolean? = null,
        @SerializedName("CanReject")
        override val canReject: Boolean? = null,
        @SerializedName("CanCancel")
        override val canCancel: Boolean? = null,
        @SerializedName("PreferredNppOverlayId")
        private val preferredNppOverlayId: String? = null,
        @SerializedName("Approvers")
        override val responders: List<TransferRequestResponder>? = emptyList(),
        @SerializedName("Description")
        private val description: String? = null,
        @SerializedName("ToAccount")
        val toAccount: String? = null,
        @SerializedName("LodgementReference")
        val lodgementReference: String? = null
) : TransferRequest(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MembershipTransferRequest> = MembershipTransferRequestCreator()
    }

    // Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
    // never set.
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // When both sides are the same reference, this returns before comparing any field.
        if (this === other) return true
        // Null and objects of any other type fail this check and compare unequal.
        if (other !is MembershipTransferRequest) return false
        // Each field is compared with ==, which treats two nulls as equal and otherwise compares
        // by value; the first mismatch returns false, and the private fields are checked like the
        // public ones.
        if (this.transferRequestId != other.transferRequestId) return false
        if (this.transferRequestType != other.transferRequestType) return false
        if (this.transferAmount != other.transferAmount) return false
        if (this.fromAccount != other.fromAccount) return false
        if (this.fromAccountDescription != other.fromAccountDescription) return false
        if (this.requestStatus != other.requestStatus) return false
        if (this.requestStatusGroup != other.requestStatusGroup) return false
        if (this.createdDate != other.createdDate) return false
        if (this.createdByName != other.createdByName) return false
        if (this.createdBy != other.createdBy) return false
        if (this.approvalsRequired != other.approvalsRequired) return false
        if (this.approvalsReceived != other.approvalsReceived) return false
        if (this.holdReference != other.holdReference) return false
        if (this.transferRequestDescription != other.transferRequestDescription) return false
        if (this.expiryDate != other.expiryDate) return false
        if (this.modifiedDate != other.modifiedDate) return false
        if (this.cancellationReason != other.cancellationReason) return false
        if (this.transferDescription != other.transferDescription) return false
        if (this.canApprove != other.canApprove) return false
        if (this.canReject != other.canReject) return false
        if (this.canCancel != other.canCancel) return false
        if (this.preferredNppOverlayId != other.preferredNppOverlayId) return false
        // List equality goes element by element in order, so the same responders in a different
        // order make two requests unequal.
        if (this.responders != other.responders) return false
        if (this.description != other.description) return false
        if (this.toAccount != other.toAccount) return false
        if (this.lodgementReference != other.lodgementReference) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from 0 and folds in each field as result = 31 * result + hash, with null counting
        // as 0, over the same 26 fields that equals checks. Example: if every field is null the
        // result is 0; if only lodgementReference is set, every earlier step leaves 0, so the
        // result is just lodgementReference.hashCode().
        var result = 0
        result = 31 * result + (transferRequestId?.hashCode() ?: 0)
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
        // Hashes the list as a whole, so the value depends on every responder's hashCode and on
        // their order.
        result = 31 * result + (responders?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (toAccount?.hashCode() ?: 0)
        result = 31 * result + (lodgementReference?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists all 26 fields by name, including private ones such as createdBy and holdReference,
        // so any log of this string shows them too.
        return "MembershipTransferRequest(" +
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
                "toAccount=$toAccount, " +
                "lodgementReference=$lodgementReference" +
                ")"
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every branch reads a val property after its null check, which lets Kotlin smart-cast it
        // to the non-null type that writeDouble, writeInt and writeString require.
        if (transferRequestId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(transferRequestId)
        }
        if (transferRequestType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum travels as its constant name and comes back through valueOf, so
            // createFromParcel throws IllegalArgumentException for a name that is no longer a
            // constant.
            dest.writeString(transferRequestType.name)
        }
        if (transferAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(transferAmount)
        }
        // Strings need no flag, because writeString records null itself and readString returns it.
        dest.writeString(fromAccount)
        dest.writeString(fromAccountDescription)
        if (requestStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(requestStatus.name)
        }
        if (requestStatusGroup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(requestStatusGroup.name)
        }
        // writeSerializable also encodes null, so dates need no flag either; LocalDateTime has to stay
        // Serializable for this to work.
        dest.writeSerializable(createdDate)
        dest.writeString(createdByName)
        dest.writeString(createdBy)
        // Ints use the flag-then-value pattern: approvalsRequired = 2 writes 1 then 2, while null
        // writes only 0.
        if (approvalsRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(approvalsRequired)
        }
        if (approvalsReceived == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(approvalsReceived)
        }
        dest.writeString(holdReference)
        dest.writeString(transferRequestDescription)
        dest.writeSerializable(expiryDate)
        dest.writeSerializable(modifiedDate)
        dest.writeString(cancellationReason)
        dest.writeString(transferDescription)
        if (canApprove == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans become a flag followed by 1 or 0: false writes 1, 0; true writes 1, 1; null
            // writes only 0.
            dest.writeInt((if (canApprove) 1 else 0))
        }
        if (canReject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt((if (canReject) 1 else 0))
        }
        if (canCancel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt((if (canCancel) 1 else 0))
        }
        dest.writeString(preferredNppOverlayId)
        // A null list writes only 0, while an empty list writes 1 and then size 0, so the reader
        // restores null and empty as distinct values. Each element writes itself with the same
        // flags, and TransferRequestResponder.CREATOR must read back exactly what that
        // writeToParcel produced.
        if (responders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(responders.size)
            for (variable in responders) {
                variable.writeToParcel(dest, flags)
            }
        }
        // The last three strings end the layout. Any new field must be written and read at the
        // same position on both sides.
        dest.writeString(description)
        dest.writeString(toAccount)
        dest.writeString(lodgementReference)
    }

    // Reads values in exactly the order writeToParcel writes them. Each readInt that opens an if
    // is a presence flag, not field data.
    class MembershipTransferRequestCreator : Parcelable.Creator<MembershipTransferRequest> {
        override fun createFromParcel(source: Parcel): MembershipTransferRequest {
            // The flag decides whether a Double follows; reading the double without it would
            // consume the next field's flag as data.
            var transferRequestId: Double?
            if (source.readInt() == 0) {
                transferRequestId = null
            } else {
                transferRequestId = source.readDouble()
            }
            var transferRequestType: PayeeType?
            if (source.readInt() == 0) {
                transferRequestType = null
            } else {
                // The !! relies on the writer putting a non-null name after every flag of 1, and
                // valueOf maps that name back to its constant.
                transferRequestType = PayeeType.valueOf(source.readString()!!)
            }
            var transferAmount: Double?
            if (source.readInt() == 0) {
                transferAmount = null
            } else {
                transferAmount = source.readDouble()
            }
            val fromAccount = source.readString()
            val fromAccountDescription = source.readString()
            var requestStatus: PaymentStatus?
            if (source.readInt() == 0) {
                requestStatus = null
            } else {
                requestStatus = PaymentStatus.valueOf(source.readString()!!)
            }
            var requestStatusGroup: OrderStatus?
            if (source.readInt() == 0) {
                requestStatusGroup = null
            } else {
                requestStatusGroup = OrderStatus.valueOf(source.readString()!!)
            }
            // readSerializable gives null for a null date, and the cast to the nullable type lets
            // that null through.
            val createdDate = source.readSerializable() as LocalDateTime?
            val createdByName = source.readString()
            val createdBy = source.readString()
            var approvalsRequired: Int?
            if (source.readInt() == 0) {
                approvalsRequired = null
            } else {
                approvalsRequired = source.readInt()
            }
            var approvalsReceived: Int?
            if (source.readInt() == 0) {
                approvalsReceived = null
            } else {
                approvalsReceived = source.readInt()
            }
            val holdReference = source.readString()
            val transferRequestDescription = source.readString()
            val expiryDate = source.readSerializable() as LocalDateTime?
            val modifiedDate = source.readSerializable() as LocalDateTime?
            val cancellationReason = source.readString()
            val transferDescription = source.readString()
            var canApprove: Boolean?
            if (source.readInt() == 0) {
                canApprove = null
            } else {
                // Any non-zero int reads as true, which matches the 1 the writer puts for true.
                canApprove = source.readInt() != 0
            }
            var canReject: Boolean?
            if (source.readInt() == 0) {
                canReject = null
            } else {
                canReject = source.readInt() != 0
            }
            var canCancel: Boolean?
            if (source.readInt() == 0) {
                canCancel = null
            } else {
                canCancel = source.readInt() != 0
            }
            val preferredNppOverlayId = source.readString()
            var responders: MutableList<TransferRequestResponder>?
            if (source.readInt() == 0) {
                responders = null
            } else {
                // The count comes right after the flag. ArrayList(responderssize) only reserves
                // capacity, and the loop then adds exactly that many responders in written order.
                val responderssize = source.readInt()
                responders = ArrayList(responderssize)
                for (i in 0 until responderssize) {
                    responders.add(
                            TransferRequestResponder.CREATOR.createFromParcel(source))
                }
            }
            val description = source.readString()
            val toAccount = source.readString()
            val lodgementReference = source.readString()
            // Named arguments send each local to its matching parameter, so the constructor's
            // parameter order need not follow the parcel order.
            return MembershipTransferRequest(
                    transferRequestId = transferRequestId,
                    transferRequestType = transferRequestType,
                    transferAmount = transferAmount,
                    fromAccount = fromAccount,
                    fromAccountDescription = fromAccountDescription,
                    requestStatus = requestStatus,
                    requestStatusGroup = requestStatusGroup,
                    createdDate = createdDate,
                    createdByName = createdByName,
                    createdBy = createdBy,
                    approvalsRequired = approvalsRequired,
                    approvalsReceived = approvalsReceived,
                    holdReference = holdReference,
                    transferRequestDescription = transferRequestDescription,
                    expiryDate = expiryDate,
                    modifiedDate = modifiedDate,
                    cancellationReason = cancellationReason,
                    transferDescription = transferDescription,
                    canApprove = canApprove,
                    canReject = canReject,
                    canCancel = canCancel,
                    preferredNppOverlayId = preferredNppOverlayId,
                    responders = responders,
                    description = description,
                    toAccount = toAccount,
                    lodgementReference = lodgementReference
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills when it
         * unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<MembershipTransferRequest?> {
            return arrayOfNulls(size)
        }

    }
}
