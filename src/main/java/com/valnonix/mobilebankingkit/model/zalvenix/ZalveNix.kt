/*
 * Bundles an optional round-up source account, destination account and amount, and writes them to
 * an Android Parcel with the same presence-flag scheme as QuickTransfer. Each field gets a flag
 * int, followed by the field's own data only when the flag is 1.
 */
package com.valnonix.mobilebankingkit.model.zalvenix

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

data class ZalveNix(
    val sourceAccount: ZalveNixV2SourceAccount? = null,
    val destinationAccount: AccountBasicData? = null,
    val amount: AmountOption? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(sourceAccount == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Delegates to ZalveNixV2SourceAccount, whose CREATOR must consume exactly these
            // values before the destination flag is read.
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

    companion object CREATOR : Parcelable.Creator<ZalveNix> {
        /**
         * Example: with a null source and the other two present, the parcel holds 0, 1,
         * destination data, 1, amount data. Reading sees the 0 and goes straight to the next flag.
         */
        override fun createFromParcel(parcel: Parcel) = ZalveNix(
                sourceAccount = if(parcel.readInt() == 0) null else ZalveNixV2SourceAccount.CREATOR.createFromParcel(parcel),
                destinationAccount = if(parcel.readInt() == 0) null else AccountBasicData.CREATOR.createFromParcel(parcel),
                amount = if(parcel.readInt() == 0) null else AmountOption.CREATOR.createFromParcel(parcel)
            )
        override fun newArray(size: Int): Array<ZalveNix?> = arrayOfNulls(size)
    }
}
