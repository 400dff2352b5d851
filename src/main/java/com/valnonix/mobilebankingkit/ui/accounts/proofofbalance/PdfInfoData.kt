/*
 * Carries the member address and basic account data used to fill the PDF, and can be stored in a
 * Parcel. The address goes through the generic writeValue/readValue path. The account is preceded
 * by an int flag, so a null account can be restored as null.
 */
package com.valnonix.mobilebankingkit.ui.accounts.proofofbalance

import android.os.Parcel
import android.os.Parcelable
import app.codes.MemberAddress
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

data class PdfInfoData(val memberAddress: MemberAddress? = null,
                       val account: AccountBasicData? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PdfInfoData> = object : Parcelable.Creator<PdfInfoData> {
            // Must read in the same order writeToParcel writes: address, flag, then account
            // fields.
            override fun createFromParcel(parcel: Parcel): PdfInfoData = with(parcel) {
                return PdfInfoData(
                    readValue(PdfInfoData::class.java.classLoader) as MemberAddress?,
                    if(readInt() == 0) null else AccountBasicData.CREATOR.createFromParcel(this)
                )
            }

            override fun newArray(size: Int): Array<PdfInfoData?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(memberAddress)
        // The flag lets createFromParcel know whether account fields follow.
        if(account == null) {
            writeInt(0)
        } else {
            writeInt(1)
            account.writeToParcel(dest, flags)
        }
    }
}
