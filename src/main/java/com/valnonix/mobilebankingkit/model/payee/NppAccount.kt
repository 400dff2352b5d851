/*
 * Holds an account number, optional branch code and branch name, and account name, all with
 * defaults. It is mapped from JSON keys and parcelled as four strings.
 */
package com.valnonix.mobilebankingkit.model.payee

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.transaction.destination.PaymentDestination

/**
 * Because every parameter has a default, the JVM class also gets a no-argument constructor, and
 * missing text fields start as empty strings, not null.
 */
data class NppAccount constructor(
    @SerializedName("AccountNumber")
    val accountNumber: String = "",
    @SerializedName("Bsb")
    val bsb: String? = null,
    @SerializedName("BsbName")
    private val bsbName: String? = null,
    @SerializedName("Name")
    val name: String = ""
) : PaymentDestination() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.accountNumber)
        dest.writeString(this.bsb)
        dest.writeString(this.bsbName)
        dest.writeString(this.name)
    }

    class NppAccountParcelCreator : Parcelable.Creator<NppAccount> {

        /**
         * The !! reads rely on accountNumber and name never being written as null, which their
         * non-null types ensure.
         */
        override fun createFromParcel(parcel: Parcel) = NppAccount(
            accountNumber = parcel.readString()!!,
            bsb = parcel.readString(),
            bsbName = parcel.readString(),
            name = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NppAccount?>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NppAccount> = NppAccountParcelCreator()

    }

}
