/*
 * Holds an optional source account, destination account and amount for a transfer and flattens
 * them into an Android Parcel. Each field goes out as an int flag, 0 for null and 1 for present,
 * followed by that object's own parcel data only when it is present. The CREATOR reads them back
 * in the same order.
 */
package com.valnonix.mobilebankingkit.model.quicktransfer

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

data class QuickTransfer(
    val sourceAccount: AccountBasicData? = null,
    val destinationAccount: AccountBasicData? = null,
    val amount: AmountOption? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null source writes just a 0, so the next int read back is the destination's flag.
        if(sourceAccount == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sourceAccount.writeToParcel(dest, flags)
        }
        if(destinationAccount == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            destinationAccount.writeToParcel(dest, flags)
        }
        if(amount == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            amount.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuickTransfer> {
        override fun createFromParcel(parcel: Parcel): QuickTransfer {
            // Named arguments are evaluated in the order they are written, which keeps these reads
            // aligned with writeToParcel.
            return QuickTransfer(
                sourceAccount = if(parcel.readInt() == 0) null else AccountBasicData.CREATOR.createFromParcel(parcel),
                destinationAccount = if(parcel.readInt() == 0) null else AccountBasicData.CREATOR.createFromParcel(parcel),
                amount = if(parcel.readInt() == 0) null else AmountOption.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<QuickTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
