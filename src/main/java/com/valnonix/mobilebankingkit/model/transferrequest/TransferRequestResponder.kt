/*
 * Holds one responder's review of a transfer request, mapped from JSON through the Gson field
 * names and passed between Android components as a Parcelable. writeToParcel and
 * TransferRequestResponderCreator must stay in lockstep, because the creator reads each value in
 * the exact order and shape it was written. A field added, moved or retyped on one side has to
 * change on the other.
 */
package com.valnonix.mobilebankingkit.model.transferrequest

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName
import model.status.ReviewStatus

data class TransferRequestResponder(
    @field:SerializedName("Rim")
    val rim: Int? = null,
    @field:SerializedName("Name")
    val name: String? = null,
    @field:SerializedName("Action")
    val action: ReviewStatus? = ReviewStatus.Pending,
    @field:SerializedName("Reason")
    val reason: String? = null,
    @field:SerializedName("ActionDate")
    val actionDate: LocalDateTime? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferRequestResponder> = TransferRequestResponderCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence marker
        if (rim == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, rim = 42 writes the ints 1 then 42, while a null rim writes only 0.
            dest.writeInt(rim)
        }
        dest.writeString(name)
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is sent as its constant name and rebuilt with ReviewStatus.valueOf, so the
            // name must match an existing constant when read.
            dest.writeString(action.name)
        }
        dest.writeString(reason)
        dest.writeSerializable(actionDate)
    }

    override fun describeContents(): Int {
        return 0
    }
}

private class TransferRequestResponderCreator : Parcelable.Creator<TransferRequestResponder> {
    override fun createFromParcel(parcel: Parcel): TransferRequestResponder {
        return TransferRequestResponder(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) ReviewStatus.valueOf(parcel.readString()!!) else null,
            parcel.readString(),
            parcel.readSerializable() as LocalDateTime?,
        )
    }

    override fun newArray(size: Int): Array<TransferRequestResponder?> {
        return arrayOfNulls(size)
    }
}
