/*
 * Holds the Gson-mapped list of joint account requests and carries it across Android Parcels.
 * writeToParcel writes a presence flag, then a count, then each element in order; the private
 * Parcel constructor reads them back in that same order and hands each element to
 * ProposedPendingJointAccount's CREATOR.
 */
package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BrivoTroListResponse(
    @SerializedName("JointAccountRequests") val brivoTroList: List<ProposedPendingJointAccount>? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        if (0 != parcel.readInt()) {
            val size = parcel.readInt()
            ArrayList<ProposedPendingJointAccount>(size).apply {
                repeat(size) { add(ProposedPendingJointAccount.CREATOR.createFromParcel(parcel)) }
            }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        brivoTroList?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (account in list) {
                account.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<BrivoTroListResponse> {
        override fun createFromParcel(parcel: Parcel) = BrivoTroListResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BrivoTroListResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrivoTroListResponse> = Creator()
    }
}
