/*
 * Holds a pending total for one account, which Gson reads from JSON, and carries it across Android
 * components as a Parcelable. writeToParcel writes id, cunum, accountNumber, totalAmount and
 * transferType in that order, and PendingAccountTotalCreator reads them back in exactly that
 * order.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PendingAccountTotal(
        @field:SerializedName(value = "Id") private val id: Double?,
        @field:SerializedName(value = "Cunum") private val cunum: Int?,
        @field:SerializedName(value = "AccountNumber") private val accountNumber: String?,
        @field:SerializedName(value = "TotalAmount") private val totalAmount: Double?,
        @field:SerializedName(value = "TransferType") private val transferType: Int?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Each Int and Double property gets a 1 or 0 presence flag before its value. For example,
     * cunum 7 writes 1,7, while a null totalAmount writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        cunum?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        // accountNumber goes through writeString, which handles null itself, so it gets no flag.
        dest.writeString(accountNumber)
        totalAmount?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        transferType?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingAccountTotal> = PendingAccountTotalCreator()
    }

    class PendingAccountTotalCreator : Parcelable.Creator<PendingAccountTotal> {
        /**
         * Mirrors the writer: each flag read decides whether the next slot holds a value. Reading
         * the fields in a different order would treat a flag as a number or a number as a flag.
         */
        override fun createFromParcel(source: Parcel): PendingAccountTotal {
            return PendingAccountTotal(
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else source.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<PendingAccountTotal?> {
            return arrayOfNulls(size)
        }
    }
}
