/*
 * Holds an outside account's number, optional branch code and branch name, and holder name. It is
 * read from JSON through SerializedName keys and parcelled as four strings in a fixed order.
 */
package com.valnonix.mobilebankingkit.model.payee

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.transaction.destination.PaymentDestination

data class ExternalAccount constructor(
    @SerializedName("AccountNumber")
    val accountNumber: String,
    @SerializedName("Bsb")
    private val bsb: String?,
    @SerializedName("BsbName")
    private val bsbName: String?,
    @SerializedName("Name")
    val name: String
) : PaymentDestination() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.accountNumber)
        dest.writeString(this.bsb)
        dest.writeString(this.bsbName)
        dest.writeString(this.name)
    }

    class ExternalAccountParcelCreator : Parcelable.Creator<ExternalAccount> {

        /**
         * Reads the strings in write order, and because accountNumber and name are non-null, the
         * !! fails only if the parcel does not follow this layout.
         */
        override fun createFromParcel(parcel: Parcel) = ExternalAccount(
            accountNumber = parcel.readString()!!,
            bsb = parcel.readString(),
            bsbName = parcel.readString(),
            name = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ExternalAccount?>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExternalAccount> = ExternalAccountParcelCreator()

    }

}
