/*
 * Pairs a pending limit with an optional override status, which Gson maps from JSON and which is
 * carried across Android parcels. Gson matches the status by the strings "0", "1" and "2", while
 * the parcel stores the enum ordinal, so both the annotations and the declaration order matter.
 */
package com.valnonix.mobilebankingkit.model.cards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardOverride(
        @SerializedName("PendingLimit")
        val pendingLimit: Double,
        @SerializedName("OverrideStatus")
        val overrideStatus: OverrideStatus?
) : Parcelable {

    enum class OverrideStatus(private val code: Int) {
        @SerializedName("0")
        UNKNOWN(0),
        @SerializedName("1")
        LIMIT_REDUCTION_REQUEST(1),
        @SerializedName("2")
        CANCELLATION_REQUEST(2)
    }

    // A negative ordinal in the parcel stands for a missing status.
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readInt().let {
                if (it >= 0) {
                    OverrideStatus.values()[it]
                } else {
                    null
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The limit goes first so the constructor's readDouble and then readInt see the values in
        // this order; for example CANCELLATION_REQUEST is written as 2.
        parcel.writeDouble(pendingLimit)
        parcel.writeInt(overrideStatus?.ordinal ?: -1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardOverride> {
        override fun createFromParcel(parcel: Parcel) = CardOverride(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CardOverride>(size)
    }
}
