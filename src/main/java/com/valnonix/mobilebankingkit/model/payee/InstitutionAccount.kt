/*
 * Holds an account number, optional branch code and name, mapped from JSON keys and parcelled as
 * three strings. Unlike ExternalAccount and NppAccount, it has no branch-name field.
 */
package com.valnonix.mobilebankingkit.model.payee

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.transaction.destination.PaymentDestination

data class InstitutionAccount constructor(
    @SerializedName("AccountNumber")
    val accountNumber: String,
    @SerializedName("Bsb")
    private val bsb: String?,
    @SerializedName("Name")
    val name: String
) : PaymentDestination() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.accountNumber)
        dest.writeString(this.bsb)
        dest.writeString(this.name)
    }

    class InstitutionAccountParcelCreator : Parcelable.Creator<InstitutionAccount> {

        /**
         * The read order has to mirror writeToParcel exactly, since one shifted read would put the
         * branch code into name.
         */
        override fun createFromParcel(parcel: Parcel) = InstitutionAccount(
            accountNumber = parcel.readString()!!,
            bsb = parcel.readString(),
            name = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<InstitutionAccount?>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InstitutionAccount> = InstitutionAccountParcelCreator()

    }

}
