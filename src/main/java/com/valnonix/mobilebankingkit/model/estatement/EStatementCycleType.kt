/*
 * Describes one statement cycle read by Gson from the CycleCode, Description and IsSearchable
 * keys. toString renders only the description. It is parceled as two strings and then an int, and
 * CREATOR reads them back in that same order.
 */
package com.valnonix.mobilebankingkit.model.estatement

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EStatementCycleType(
        @SerializedName("CycleCode")
        val cycleCode: String = "",
        @SerializedName("Description")
        val description: String = "",
        @SerializedName("IsSearchable")
        private val isSearchable: Boolean = false
): Parcelable
{
    // Replaces the data class default, which lists every field, so any string rendering shows only
    // the description.
    override fun toString(): String {
        return description
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cycleCode)
        dest.writeString(description)
        // isSearchable is private but still travels through the parcel, encoded as 1 or 0.
        dest.writeInt(if (isSearchable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EStatementCycleType> {
            override fun createFromParcel(parcel: Parcel): EStatementCycleType {
                // The !! calls rely on the parcel having been written by writeToParcel above,
                // which puts both strings before the int.
                return EStatementCycleType(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<EStatementCycleType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
