/*
 * Holds one currency entry parsed by Gson from a JSON object with capitalised keys, and passes it
 * between Android components as a Parcel. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them: id, optional sort, name, code, then the flag.
 */
package com.valnonix.mobilebankingkit.model.imt

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.utils.gson.EscapedStringTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("Id") val id: Double,
    @SerializedName("Sort") val sort: Int?,
    @SerializedName("Name")
    @JsonAdapter(EscapedStringTypeAdapterFactory::class) val name: String,
    @SerializedName("Code") val code: String,
    @SerializedName("EnabledInternationalTransfers") val imtEnabled: Boolean
) : Parcelable {
    /**
     * Reads in writeToParcel's order; for sort, a leading 0 means null, and any other int means
     * the next int is the value, so Sort=5 travels as 1,5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(id)
        // A presence flag, followed by the value only when there is one
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sort)
        }
        parcel.writeString(name)
        parcel.writeString(code)
        // The Boolean travels as 1 or 0, and reading treats any non-zero int as true.
        parcel.writeInt(if (imtEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Currency> = object : Parcelable.Creator<Currency> {
            override fun createFromParcel(parcel: Parcel): Currency {
                return Currency(parcel)
            }

            override fun newArray(size: Int): Array<Currency?> {
                return arrayOfNulls(size)
            }
        }
    }
}
