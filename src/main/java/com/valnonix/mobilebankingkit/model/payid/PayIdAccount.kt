package com.valnonix.mobilebankingkit.model.payid

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PayIdAccount(
    @SerializedName("AccountNumber") val accountNumber: String? = null,
    @SerializedName("LegalName") val legalName: String? = null,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("AccountDescription") val description: String? = null,
    @SerializedName("Bsb") val bsb: String? = null,
) : Parcelable {

    /**
     * writeString accepts null, so no presence flag is needed. The five strings must be read back
     * in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(legalName)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(bsb)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PayIdAccountCreator : Parcelable.Creator<PayIdAccount> {
        /**
         * The arguments are positional and follow the declaration order: accountNumber, legalName,
         * name, description, bsb.
         */
        override fun createFromParcel(parcel: Parcel): PayIdAccount =
            PayIdAccount(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<PayIdAccount?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayIdAccount> = PayIdAccountCreator()
    }
}
