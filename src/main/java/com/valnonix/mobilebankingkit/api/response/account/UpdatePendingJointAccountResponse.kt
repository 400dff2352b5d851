/*
 * Carries the status of a pending joint account update, plus the joint account it created if there
 * is one, and packs both into a Parcel. Each field follows a 1/0 presence marker. The enum is
 * stored by its name and the nested response through its own writeToParcel. The private
 * constructor reads both back in the same order.
 */
package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.api.request.account.PendingJointAccountStatus
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class UpdatePendingJointAccountResponse(
    @SerializedName("Status") val updatePendingJointAccountStatus: PendingJointAccountStatus? = null,
    @SerializedName("CreateJointAccountResponse") val createdJointAccount: CreateJointAccountResponse? = null
) : Parcelable {

    /**
     * valueOf throws IllegalArgumentException if the stored name matches no
     * PendingJointAccountStatus constant. The non-null assertion relies on a name always following
     * a 1 marker.
     */
    private constructor(parcel: Parcel) : this(
        if (0 != parcel.readInt()) PendingJointAccountStatus.valueOf(parcel.readString()!!) else null,
        if (0 != parcel.readInt()) parcelableCreator<CreateJointAccountResponse>().createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        updatePendingJointAccountStatus?.let { status ->
            parcel.writeInt(1)
            parcel.writeString(status.name)
        } ?: parcel.writeInt(0)
        // The creator from parcelableCreator must read exactly the bytes this nested writeToParcel
        // writes, or any later reads from the same Parcel shift.
        createdJointAccount?.let { account ->
            parcel.writeInt(1)
            account.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<UpdatePendingJointAccountResponse> {
        override fun createFromParcel(parcel: Parcel) = UpdatePendingJointAccountResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<UpdatePendingJointAccountResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdatePendingJointAccountResponse> = Creator()
    }
}
