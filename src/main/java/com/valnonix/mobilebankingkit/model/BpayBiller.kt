/*
 * Gson-mapped biller record that can be passed between components as a PaymentDestination
 * Parcelable.
 */
package com.valnonix.mobilebankingkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.transaction.destination.PaymentDestination

/**
 * Gson reads BillerCode, Name and VariableCrn by their annotated keys; crn has no annotation, so
 * it maps by its own field name.
 */
data class BpayBiller(
    @SerializedName("BillerCode")
    val billerCode: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("VariableCrn")
    val variableCrn: Boolean? = null,
    val crn: String? = null
) : PaymentDestination() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BpayBiller> = BpayBillerCreator()
    }


    class BpayBillerCreator : Parcelable.Creator<BpayBiller> {
        override fun createFromParcel(parcel: Parcel): BpayBiller {
            // Reads must mirror writeToParcel's order: code, name, flag section, crn.
            return BpayBiller(
                parcel.readString(),
                parcel.readString(),
                // a zero marker means no value was written
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BpayBiller?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(billerCode)
        dest.writeString(name)
        // The nullable flag is written as a presence int, followed by its value only when present.
        // For example, true gives 1 then 1, while null gives a single 0. This is why the reader
        // reads a second int only after a nonzero marker.
        variableCrn?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(crn)
    }
}
