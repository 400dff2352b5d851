/*
 * Describes a round-up source account that also carries an optional amount, and serializes it to
 * an Android Parcel field by field. The CREATOR reads the values back in the identical order.
 */
package com.valnonix.mobilebankingkit.model.zalvenix

import android.os.Parcel
import android.os.Parcelable
import app.resources.AccountType

data class ZalveNixV2SourceAccount(
    val name: String,
    val number: String,
    val type: AccountType,
    val linkedCardNumber: String?,
    val isRoundUpSource: Boolean,
    val currentBalance: String?,
    val availableBalance: String?,
    val amount: Double?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(number)
        // The type is stored by name, so reading depends on AccountType.valueOf finding that name.
        // An unknown name makes valueOf throw IllegalArgumentException.
        dest.writeString(type.name)
        dest.writeString(linkedCardNumber)
        dest.writeInt(if (isRoundUpSource) 1 else 0)
        dest.writeString(currentBalance)
        dest.writeString(availableBalance)
        // A present amount such as 12.5 writes 1 then 12.5, while null writes only 0. The reader
        // checks that flag before calling readDouble.
        if(amount == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
    }

    companion object CREATOR : Parcelable.Creator<ZalveNixV2SourceAccount> {

        override fun createFromParcel(parcel: Parcel) = ZalveNixV2SourceAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                AccountType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun newArray(size: Int): Array<ZalveNixV2SourceAccount?> = arrayOfNulls(size)
    }
}
