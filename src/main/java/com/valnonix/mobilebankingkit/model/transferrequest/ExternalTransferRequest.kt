/*
 * Holds one transfer request to an outside account, filled from JSON through the SerializedName
 * keys and passed between Android components as a Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so any field
 * added, removed or moved must change in both places together. Nullable numbers, enums, booleans,
 * the responder list and the target account each go behind an int flag, 0 for null and 1 for
 * present, while strings and dates are written directly. Responders and the target account are
 * written into the same stream by their own Parcelable code.
 */
package com.valnonix.mobilebankingkit.model.transferrequest

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.status.OrderStatus
import model.status.PayeeType
import model.status.PaymentStatus
import com.valnonix.mobilebankingkit.model.payee.NppAccount

/**
 * Several fields are private and never read in the shown code except by writeToParcel, so they
 * only travel through the parcel; responders defaults to an empty list, but the parcel path can
 * set it to null.
 */
data class ExternalTransferRequest(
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
    override val responders: List<TransferRequestResponder>? = listOf(),
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("PayeeEmail")
    private val payeeEmail: String? = null,
    @SerializedName("ToAccount")
    val toAccount: NppAccount? = null,
    @SerializedName("LodgementReference")
    private val lodgementReference: String? = null): TransferRequest(), Parcelable {

        // Android finds a Parcelable's creator through a static field named CREATOR, and naming
        // the companion object CREATOR provides that field.
        companion object CREATOR : Parcelable.Creator<ExternalTransferRequest> {
            override fun createFromParcel(parcel: Parcel): ExternalTransferRequest {
                // A flag of 0 means null with nothing after it; any other value means a double
                // follows.
                val hasTransferRequest = parcel.readInt()
                val transferRequestId: Double? = if (hasTransferRequest == 0) null else parcel.readDouble()

                val hasPayeeType = parcel.readInt()
                // The enum is stored by its name, so valueOf throws if the name matches no
                // constant of PayeeType, and the !! throws if the string read is null.
                val transferRequestType: PayeeType? = if (hasPayeeType == 0) null else PayeeType.valueOf(
                    parcel.readString()!!
                )

                val hasTransferAmount = parcel.readInt()
                val transferAmount: Double? = if (hasTransferAmount == 0) null else parcel.readDouble()

                val fromAccount = parcel.readString()
                val fromAccountDescription = parcel.readString()

                val hasPaymentStatus = parcel.readInt()
                val requestStatus: PaymentStatus? = if (hasPaymentStatus == 0) null else PaymentStatus.valueOf(
                    parcel.readString()!!
                )

                val hasOrderStatus = parcel.readInt()
                val requestStatusGroup: OrderStatus? = if (hasOrderStatus == 0) null else OrderStatus.valueOf(
                    parcel.readString()!!
                )

                // readSerializable gives back null when null was written, and the cast to a
                // nullable type keeps that null.
                val createdDate = parcel.readSerializable() as LocalDateTime?
                val createdByName = parcel.readString()

                // createdBy is read between createdByName and the approvals flags because that is
                // where writeToParcel puts it.
                val createdBy = parcel.readString()

                val hasApprovalsRequired = parcel.readInt()
                val approvalsRequired: Int? = if (hasApprovalsRequired == 0) null else parcel.readInt()
                val hasApprovalsReceived = parcel.readInt()
                val approvalsReceived: Int? = if (hasApprovalsReceived == 0) null else parcel.readInt()
                val holdReference = parcel.readString()
                val transferRequestDescription = parcel.readString()

                val expiryDate = parcel.readSerializable() as LocalDateTime?
                val modifiedDate = parcel.readSerializable() as LocalDateTime?
                val cancellationReason = parcel.readString()
                val transferDescription = parcel.readString()

                val hasCanApprove = parcel.readInt()
                // A boolean takes one or two ints: flag 0 alone gives null, flag 1 then 0 gives
                // false, and flag 1 then any other value gives true.
                val canApprove: Boolean? = if (hasCanApprove == 0) null else parcel.readInt() != 0
                val hasCanReject = parcel.readInt()
                val canReject: Boolean? = if (hasCanReject == 0) null else parcel.readInt() != 0
                val hasCanCancel = parcel.readInt()
                val canCancel: Boolean? = if (hasCanCancel == 0) null else parcel.readInt() != 0

                val preferredNppOverlayId = parcel.readString()

                val hasResponders = parcel.readInt()
                // The list is a flag, then a count, then each responder's own data; for two
                // responders the stream holds 1, 2 and then two responder blocks. A null list
                // reads back as null, and an empty one as an empty ArrayList.
                val responders: ArrayList<TransferRequestResponder>? = if (hasResponders == 0) null else {
                    val listSize = parcel.readInt()
                    val list = ArrayList<TransferRequestResponder>(listSize)
                    for (i: Int in 0 until listSize) {
                        // Each responder is read in place from this parcel, so its
                        // createFromParcel must consume exactly what its writeToParcel wrote, or
                        // every field after the list reads the wrong bytes.
                        list.add(TransferRequestResponder.CREATOR.createFromParcel(parcel))
                    }
                    list
                }

                val description = parcel.readString()
                val payeeEmail = parcel.readString()

                val hasToAccount = parcel.readInt()
                // The account is read by NppAccount's own creator from the current position, with
                // the same matching rule as the responders.
                val toAccount: NppAccount? = if (hasToAccount == 0) null else NppAccount.CREATOR.createFromParcel(parcel)

                val lodgementReference = parcel.readString()
                // The arguments are positional and must follow the constructor's parameter order;
                // swapping two neighbours of the same type, such as two strings, still compiles
                // but puts values into the wrong fields.
                val payeeRequest =  ExternalTransferRequest(transferRequestId, transferRequestType,transferAmount, fromAccount,
                    fromAccountDescription, requestStatus, requestStatusGroup, createdDate, createdByName,
                    createdBy, approvalsRequired, approvalsReceived, holdReference, transferRequestDescription,
                    expiryDate, modifiedDate, cancellationReason, transferDescription,
                    canApprove, canReject, canCancel, preferredNppOverlayId, responders, description, payeeEmail, toAccount, lodgementReference)

                return payeeRequest
            }

            /**
             * Lets the framework allocate typed arrays of this class; every slot starts as null.
             */
            override fun newArray(size: Int): Array<ExternalTransferRequest?> {
                return arrayOfNulls(size)
            }
        }

        // 0 marks that the parcel carries no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes 0 for null, or 1 followed by the value, which is the pair that
            // createFromParcel checks.
            if (transferRequestId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(transferRequestId)
            }
            if (transferRequestType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The enum's name is written rather than its ordinal, so reordering the constants
                // does not change what is read back, but renaming one does.
                parcel.writeString(transferRequestType?.name)
            }
            if (transferAmount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(transferAmount)
            }
            parcel.writeString(fromAccount)
            parcel.writeString(fromAccountDescription)
            if (requestStatus  == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(requestStatus?.name)
            }
            if (requestStatusGroup  == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(requestStatusGroup?.name)
            }
            // Dates go through Java serialization, and null is written as null without a flag.
            parcel.writeSerializable(createdDate)
            parcel.writeString(createdByName)
            parcel.writeString(createdBy)

            if (approvalsRequired  == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(approvalsRequired)
            }

            if (approvalsReceived  == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(approvalsReceived)
            }
            parcel.writeString(holdReference)
            parcel.writeString(transferRequestDescription)

            parcel.writeSerializable(expiryDate)
            parcel.writeSerializable(modifiedDate)
            parcel.writeString(cancellationReason)
            parcel.writeString(transferDescription)

            if (canApprove  == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The boolean is written as 1 or 0 after the present flag, giving the two ints
                // that createFromParcel turns back into a Boolean.
                parcel.writeInt(if (canApprove) 1 else 0)
            }

            if (canReject  == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (canReject) 1 else 0)
            }

            if (canCancel  == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (canCancel) 1 else 0)
            }

            parcel.writeString(preferredNppOverlayId)


            // An empty list writes 1 and then 0 with no responder blocks, so it keeps apart from a
            // null list when read back.
            if (responders == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(responders.size)
                for (responder in responders) {
                    // Each responder writes itself straight into this parcel with the same flags,
                    // after the count that tells the reader how many blocks to expect.
                    responder.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(description)
            parcel.writeString(payeeEmail)
            if (toAccount  == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // smart cast lets the account write its own fields here, after the present flag.
                toAccount.writeToParcel(parcel, flags)
            }
            // lodgementReference is written last and must also stay the last value read in
            // createFromParcel.
            parcel.writeString(lodgementReference)
        }
    }
