/*
 * Holds one transfer request (amounts, accounts, status, approval details and responders) that
 * Gson fills from JSON by the keys in the annotations, and that can be moved between Android
 * components as a Parcelable. writeToParcel lays the fields out in one fixed sequence and
 * CREATOR.createFromParcel reads them back in exactly that sequence, so the two must always change
 * together. Nullable numbers, enums, booleans, nested objects and the responder list get a leading
 * int marker, where 0 means null and 1 means a value follows. Strings and dates are written
 * without a marker.
 */
package com.valnonix.mobilebankingkit.model.transferrequest

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import com.valnonix.mobilebankingkit.model.payee.NppAccount
import model.status.OrderStatus
import model.status.PaymentStatus
import model.status.PayeeType
import com.google.gson.annotations.SerializedName

/**
 * The properties marked override implement members declared by TransferRequest. The private ones
 * are still carried through Gson and the parcel, so dropping one from either side of the parcel
 * code shifts every field read after it.
 */
data class NppTransferRequest (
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

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("PreferredNppOverlayId")
    private val preferredNppOverlayId: String? = null,

    @SerializedName("NppOverlayType")
    private val nppOverlayType: String? = null,

    @SerializedName("Nickname")
    private val nickname: String? = null,

    @SerializedName("PayeeEmail")
    private val payeeEmail: String? = null,

    @SerializedName("EndToEndId")
    val endToEndId: String? = null,

    @SerializedName("PayerName")
    private val payerName: String? = null,

    @SerializedName("ToAccount")
    val toAccount: NppAccount? = null,

    @SerializedName("ToAlias")
    val toAlias: AliasBase? = null,

    @SerializedName("TransferDescription")
    private val transferDescription: String? = null,

    @SerializedName("CanApprove")
    override val canApprove: Boolean? = null,

    @SerializedName("CanReject")
    override val canReject: Boolean? = null,

    @SerializedName("CanCancel")
    override val canCancel: Boolean? = null,

    @SerializedName("Approvers")
    override val responders: List<TransferRequestResponder>? = emptyList()
): TransferRequest(), Parcelable {
    // Each write here has a matching read at the same position in createFromParcel. Inserting,
    // removing or reordering a field on only one side makes every later read pick up the wrong
    // bytes.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Marker pattern, for example id 42.0 writes int 1 then double 42.0, while a null id
        // writes only int 0. The reader checks the int before deciding whether to read the double.
        transferRequestId.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        // Enums travel by constant name, so renaming a constant makes valueOf throw when an older
        // parcel is read.
        transferRequestType.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        transferAmount.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        // writeString accepts null and readString returns it, so string fields need no presence
        // marker.
        dest.writeString(fromAccount)
        dest.writeString(fromAccountDescription)
        requestStatus.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        requestStatusGroup.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        // LocalDateTime goes through Java serialization, so it must be Serializable. Null is written and
        // read back as null.
        dest.writeSerializable(createdDate)
        dest.writeString(createdByName)
        dest.writeString(createdBy)
        // Ints need the marker because a bare int could not tell null apart from a real count such
        // as 0.
        approvalsRequired.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        approvalsReceived.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(holdReference)
        dest.writeString(transferRequestDescription)
        dest.writeSerializable(expiryDate)
        dest.writeSerializable(modifiedDate)
        dest.writeString(cancellationReason)
        dest.writeString(description)
        dest.writeString(preferredNppOverlayId)
        dest.writeString(nppOverlayType)
        dest.writeString(nickname)
        dest.writeString(payeeEmail)
        dest.writeString(endToEndId)
        dest.writeString(payerName)
        // The nested account writes its own fields right after the marker, and createFromParcel
        // hands the same parcel position to NppAccount.CREATOR.
        toAccount.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // The alias follows the same pattern as the account, read back through AliasBase.CREATOR.
        toAlias.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(transferDescription)
        // A Boolean? takes up to two ints. For example, true gives 1,1, false gives 1,0 and null
        // gives 0. The reader turns any nonzero second int into true.
        canApprove.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        canReject.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        canCancel.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        // Layout is marker, then count, then each responder in list order. For example, two
        // approvers write 1, 2, approver A, approver B, while a null list writes just 0. An empty
        // list writes 1, 0 and reads back as an empty list, not null.
        responders.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { responder -> responder.writeToParcel(dest, flags) }
            }
        }
    }

    // Returns 0 because none of the written fields is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<NppTransferRequest> {
            // Arrays start filled with nulls, and the framework fills the slots itself.
            override fun newArray(size: Int): Array<NppTransferRequest?> {
                return arrayOfNulls(size)
            }

            // Reads each field in the order writeToParcel wrote it. Kotlin evaluates named
            // arguments in the order they appear in the source, so the textual order of these
            // arguments is the read order.
            override fun createFromParcel(parcel: Parcel): NppTransferRequest {
                // The `!!` after readString on enum fields relies on the writer having written a
                // name whenever the marker was 1. A missing or unknown name fails here instead of
                // producing a null.
                return NppTransferRequest(
                    transferRequestId = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    transferRequestType = if (parcel.readInt() == 0) null else PayeeType.valueOf(parcel.readString()!!),
                    transferAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    fromAccount = parcel.readString(),
                    fromAccountDescription = parcel.readString(),
                    requestStatus = if (parcel.readInt() == 0) null else PaymentStatus.valueOf(parcel.readString()!!),
                    requestStatusGroup = if (parcel.readInt() == 0) null else OrderStatus.valueOf(parcel.readString()!!),
                    createdDate = parcel.readSerializable() as LocalDateTime?,
                    createdByName = parcel.readString(),
                    createdBy = parcel.readString(),
                    approvalsRequired = if (parcel.readInt() == 0) null else parcel.readInt(),
                    approvalsReceived = if (parcel.readInt() == 0) null else parcel.readInt(),
                    holdReference = parcel.readString(),
                    transferRequestDescription = parcel.readString(),
                    expiryDate = parcel.readSerializable() as LocalDateTime?,
                    modifiedDate = parcel.readSerializable() as LocalDateTime?,
                    cancellationReason = parcel.readString(),
                    description = parcel.readString(),
                    preferredNppOverlayId = parcel.readString(),
                    nppOverlayType = parcel.readString(),
                    nickname = parcel.readString(),
                    payeeEmail = parcel.readString(),
                    endToEndId = parcel.readString(),
                    payerName = parcel.readString(),
                    toAccount = if (parcel.readInt() == 0) null else NppAccount.CREATOR.createFromParcel(parcel),
                    toAlias = if (parcel.readInt() == 0) null else AliasBase.CREATOR.createFromParcel(parcel),
                    transferDescription = parcel.readString(),
                    canApprove = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    canReject = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    canCancel = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    responders = if (parcel.readInt() == 0) null else {
                        // This count is the size written before the elements, and it tells the
                        // loop how many responders to read.
                        val size = parcel.readInt()
                        ArrayList<TransferRequestResponder>(size).apply {
                            // Each TransferRequestResponder.CREATOR call consumes exactly one
                            // responder's bytes, which leaves the parcel positioned at the next
                            // element.
                            0.until(size).forEach { _ ->
                                this.add(TransferRequestResponder.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }
        }
    }
}
