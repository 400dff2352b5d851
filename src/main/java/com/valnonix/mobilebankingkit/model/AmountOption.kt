/*
 * Parcelable value that pairs an amount with a selected flag. writeToParcel stores the amount as a
 * double and then the flag as 1 or 0. The nested creator reads them back in that same order and
 * treats any nonzero int as true.
 */
package com.valnonix.mobilebankingkit.model

import android.os.Parcel
import android.os.Parcelable

data class AmountOption(
    val amount: Double,
    var selected:Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountOption> = AmountOptionCreator()
    }

    class AmountOptionCreator : Parcelable.Creator<AmountOption> {
        override fun createFromParcel(parcel: Parcel): AmountOption {
            return AmountOption(
                parcel.readDouble(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AmountOption?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(amount)
        dest.writeInt((if (selected) 1 else 0))
    }
}
