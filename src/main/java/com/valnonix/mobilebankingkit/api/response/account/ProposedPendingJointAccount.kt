/*
 * Describes one pending joint account request from the JSON response and flattens it into a Parcel
 * field by field. writeToParcel and the private Parcel constructor must keep the same order: the
 * id's presence flag and double, the product name, the primary owner name, then the requester flag
 * as an int.
 */
package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProposedPendingJointAccount(
    @SerializedName("Id") val jointAccountId: Double? = null,
    @SerializedName("ProductName") val productName: String? = null,
    @SerializedName("PrimaryOwnerByName") val primaryOwnerName: String? = null,
    @SerializedName("Requestor") val isRequester: Boolean = false
) : Parcelable {

    /**
     * A Parcel double cannot hold null, so the id carries its own 1/0 marker, while strings are
     * written as they are. Example: a null id writes just 0, followed by the two strings and then
     * 1 or 0.
     */
    private constructor(parcel: Parcel) : this(
        if (0 != parcel.readInt()) parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString(),
        0 != parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        jointAccountId?.let { id ->
            parcel.writeInt(1)
            parcel.writeDouble(id)
        } ?: parcel.writeInt(0)
        parcel.writeString(productName)
        parcel.writeString(primaryOwnerName)
        // The constructor reads any nonzero int back as true.
        parcel.writeInt(if (isRequester) 1 else 0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ProposedPendingJointAccount> {
        override fun createFromParcel(parcel: Parcel) = ProposedPendingJointAccount(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProposedPendingJointAccount>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProposedPendingJointAccount> = Creator()
    }
}
