/*
 * Describes an account that can act as a round-up source and moves it across an Android Parcel.
 * The secondary constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.valnonix.mobilebankingkit.model.zalvenix

import android.os.Parcel
import android.os.Parcelable
import app.resources.AccountType

data class RoundUpSourceAccount(
    val name: String,
    val number: String,
    val type: AccountType,
    val linkedCardNumber: String?,
    val isRoundUpSource: Boolean,
    val currentBalance: String?,
    val availableBalance: String?
) : Parcelable {
    /**
     * Reading a null for name or number, or a negative type ordinal, throws through the non-null
     * assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        // a negative ordinal marks a missing type
        parcel.readInt().let { if (it >= 0) AccountType.values()[it] else null }!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
        // The ordinal only maps back to the right type while both sides share the same AccountType
        // declaration order.
        parcel.writeInt(type.ordinal)
        parcel.writeString(linkedCardNumber)
        // Stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isRoundUpSource) 1 else 0)
        parcel.writeString(currentBalance)
        parcel.writeString(availableBalance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoundUpSourceAccount> {
        override fun createFromParcel(parcel: Parcel): RoundUpSourceAccount {
            return RoundUpSourceAccount(parcel)
        }

        override fun newArray(size: Int): Array<RoundUpSourceAccount?> {
            return arrayOfNulls(size)
        }
    }
}
