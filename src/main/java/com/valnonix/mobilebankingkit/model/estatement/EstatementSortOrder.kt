/*
 * Describes one statement sort option read by Gson, where the JSON Code key fills cycleCode.
 * toString renders only the description. It is parceled as three strings in declaration order, and
 * CREATOR reads them back in the same order.
 */
package com.valnonix.mobilebankingkit.model.estatement

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EstatementSortOrder(
        @SerializedName("Code")
        val cycleCode: String = "",
        @SerializedName("Name")
        val name: String = "",
        @SerializedName("Description")
        val description: String = ""
        ): Parcelable
{
    // Overrides the data class rendering so the option appears as its description alone.
    override fun toString(): String {
        return description
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is cycleCode, name, description, and it must match the read order in
    // createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cycleCode)
        dest.writeString(name)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EstatementSortOrder> {
            override fun createFromParcel(parcel: Parcel): EstatementSortOrder {
                // Positional reads, where each !! expects the string that writeToParcel stored at
                // that position.
                return EstatementSortOrder(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EstatementSortOrder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
