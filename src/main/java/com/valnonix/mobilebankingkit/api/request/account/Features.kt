/*
 * Holds three optional feature flags, serialised by Gson under their SerializedName keys and also
 * passed between Android components as a Parcelable. Each nullable Boolean is written as a
 * presence int and, only when present, a value int; Creator must read them in that same order.
 */
package com.valnonix.mobilebankingkit.api.request.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Features(
    @field:SerializedName("PayAndSave")
    val payAndSave: Boolean? = null,

    @field:SerializedName("DebitCard")
    val debitCard: Boolean? = null,

    @field:SerializedName("DebitCardNewMember")
    val debitCardNewMember: Boolean? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Features> = Creator()
    }

    class Creator : Parcelable.Creator<Features> {
        override fun createFromParcel(parcel: Parcel): Features {
            // If debitCard was false, 1 then 0 were written: the first readInt gives 1, so the
            // second readInt gives 0 and yields false. A null wrote only 0, so no value int is
            // read.
            return Features(
                payAndSave = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                debitCard = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                debitCardNewMember = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Features?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (payAndSave == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (payAndSave == true) 1 else 0)
        }
        if (debitCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (debitCard == true) 1 else 0)
        }
        if (debitCardNewMember == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (debitCardNewMember == true) 1 else 0)
        }
    }

}
