/*
 * Holds card limit figures that Gson reads from JSON and that are passed between Android
 * components as a Parcelable. All seven fields are nullable and default to null. writeToParcel
 * writes them in declaration order, each as a presence int followed by its value. CREATOR reads
 * them back in exactly that order, so adding, removing or reordering a field means changing both
 * sides together.
 */
package com.valnonix.mobilebankingkit.model.cards

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReduceCardLimitInfo(

        @SerializedName("IsLimitChangesAllowed")
        val isLimitChangesAllowed : Boolean? = null,

        @SerializedName("IsLimitChangeNarrative")
        private val isLimitChangeNarrative : Boolean? = null,

        @SerializedName("AmountOwing")
        val amountOwing : Double? = null,

        @SerializedName("CurrentCardLimit")
        val currentCardLimit : Double? = null,

        @SerializedName("MinimumCardLimit")
        val minimumCardLimit : Double? = null,

        @SerializedName("LimitDecreaseSafetyMargin")
        val bufferAmount : Double? = null,

        @SerializedName("IsCreditCardAccount")
        val isCreditCardAccount : Boolean? = null

) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (isLimitChangesAllowed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans go in as ints, so a true value takes two ints in the parcel: 1 for
            // presence, then 1.
            dest.writeInt(if (isLimitChangesAllowed) 1 else 0)
        }

        if (isLimitChangeNarrative == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isLimitChangeNarrative) 1 else 0)
        }

        if (amountOwing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Doubles are written with writeDouble after the presence int, and the reader must use
            // readDouble at the same position.
            dest.writeDouble(amountOwing)
        }

        if (currentCardLimit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(currentCardLimit)
        }

        if (minimumCardLimit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minimumCardLimit)
        }

        if (bufferAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(bufferAmount)
        }

        if (isCreditCardAccount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isCreditCardAccount) 1 else 0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReduceCardLimitInfo> {
            override fun createFromParcel(parcel: Parcel): ReduceCardLimitInfo {
                // Arguments are positional and map to the constructor order. Each condition's
                // readInt consumes the presence int, and the value is read only when that int is
                // nonzero. For example, when currentCardLimit is null the writer emits a single 0
                // and the reader consumes just that int, which keeps the following fields aligned.
                return ReduceCardLimitInfo(
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            // Returns an array filled with nulls for the framework to populate.
            override fun newArray(size: Int): Array<ReduceCardLimitInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
