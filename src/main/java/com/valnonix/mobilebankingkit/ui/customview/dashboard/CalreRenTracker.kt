/*
 * Holds a pay-schedule setting (whether it is set, the next pay date and the frequency) and moves
 * it through an Android Parcel. writeToParcel and CalreRenTrackerCreator must write and read the
 * fields in the same order.
 */
package com.valnonix.mobilebankingkit.ui.customview.dashboard

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import app.settings.PaymentFrequency

data class CalreRenTracker(
    val isSet: Boolean = false,
    val nextPayDate: LocalDateTime? = null,
    val payFrequency: PaymentFrequency? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalreRenTracker> = CalreRenTrackerCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSet) 1 else 0)
        dest.writeSerializable(nextPayDate)
        // Writes a 0/1 flag before the enum name so the reader knows whether a name string
        // follows.
        payFrequency.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CalreRenTrackerCreator : Parcelable.Creator<CalreRenTracker> {
        override fun createFromParcel(parcel: Parcel): CalreRenTracker {
            return CalreRenTracker(
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime?,
                if (parcel.readInt() == 0) null else PaymentFrequency.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CalreRenTracker?> {
            return arrayOfNulls(size)
        }
    }
}
