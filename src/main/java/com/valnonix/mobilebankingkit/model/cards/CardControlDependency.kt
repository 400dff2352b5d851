/*
 * Holds one flag, read by Gson from the JSON key Disabled, and carries it across Android parcels
 * as a single Int. writeToParcel writes true as 1 and false as 0, and the creator reads any
 * nonzero Int back as true.
 */
package com.valnonix.mobilebankingkit.model.cards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardControlDependency(
        @SerializedName("Disabled")
        val disabled: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardControlDependency> = CardControlDependencyCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (disabled) 1 else 0)
        }
    }

    class CardControlDependencyCreator : Parcelable.Creator<CardControlDependency> {

        override fun createFromParcel(parcel: Parcel): CardControlDependency {
            return CardControlDependency(
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CardControlDependency?> {
            return arrayOfNulls(size)
        }
    }
}
