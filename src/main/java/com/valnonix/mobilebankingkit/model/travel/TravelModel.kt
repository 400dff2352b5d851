/*
 * Collects a trip's dates and destination as plain strings plus four yes/no service choices, and
 * moves them through a Parcel. The three strings are written first, then each flag as an int.
 * TravelModelCreator reads them back by position in that same order, so the constructor argument
 * order and the write order must match.
 */
package com.valnonix.mobilebankingkit.model.travel

import android.os.Parcel
import android.os.Parcelable

data class TravelModel(
    val departDate: String? = null,
    val returnDate: String? = null,
    val countryText: String? = null,
    val requiresTravelInsurance: Boolean = false,
    val requiresForeignCash: Boolean = false,
    val requiresCashPassport: Boolean = false,
    val requiresCreditCard: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelModel> = TravelModelCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(departDate)
        dest.writeString(returnDate)
        dest.writeString(countryText)
        // Each flag becomes 1 or 0, and reading compares against 0, so a parcel holding 1,0,0,1
        // yields travel insurance and credit card set.
        dest.writeInt(if (requiresTravelInsurance) 1 else 0)
        dest.writeInt(if (requiresForeignCash) 1 else 0)
        dest.writeInt(if (requiresCashPassport) 1 else 0)
        dest.writeInt(if (requiresCreditCard) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}

private class TravelModelCreator : Parcelable.Creator<TravelModel> {
    override fun createFromParcel(parcel: Parcel): TravelModel {
        return TravelModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )
    }

    override fun newArray(size: Int): Array<TravelModel?> {
        return arrayOfNulls(size)
    }
}
