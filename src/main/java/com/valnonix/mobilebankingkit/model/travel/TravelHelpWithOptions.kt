/*
 * Pairs two integer label values with an enabled flag and a mutable interested flag, and carries
 * them through a Parcel as four ints written and read in the same order.
 */
package com.valnonix.mobilebankingkit.model.travel

import android.os.Parcel
import android.os.Parcelable

/**
 * Because interested is a var, a parcelled copy records its value at the moment writeToParcel
 * runs.
 */
data class TravelHelpWithOptions(
    val label: Int,
    val emailLabel: Int,
    val isEnabled: Boolean = false,
    var interested: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelHelpWithOptions> = TravelHelpWithOptionsCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(label)
        dest.writeInt(emailLabel)
        // Booleans travel as ints: true writes 1 and false writes 0, and the creator treats any
        // nonzero int as true.
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (interested) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}

private class TravelHelpWithOptionsCreator : Parcelable.Creator<TravelHelpWithOptions> {
    override fun createFromParcel(parcel: Parcel): TravelHelpWithOptions {
        return TravelHelpWithOptions(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )
    }

    override fun newArray(size: Int): Array<TravelHelpWithOptions?> {
        return arrayOfNulls(size)
    }
}
