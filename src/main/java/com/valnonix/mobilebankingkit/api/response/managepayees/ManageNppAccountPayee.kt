/*
 * Holds a payee record identified by BSB and account number. Gson fills it from JSON using the
 * SerializedName keys, and Android carries it between components through a Parcel. writeToParcel
 * writes the fields in a fixed order, and Creator.createFromParcel reads them back positionally in
 * that same order, so the two must always change together. CREATOR is the static entry point used
 * to rebuild instances.
 */
package com.valnonix.mobilebankingkit.api.response.managepayees

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

data class ManageNppAccountPayee(
    @SerializedName("Id")
    override val id: Double = 0.0,

    @SerializedName("Type")
    override val payeeType: PayeeType = PayeeType.PAY_TO_ACCOUNT,

    @SerializedName("Nickname")
    override val nickname: String? = null,

    @SerializedName("Bsb")
    val bsb: String = "",

    @SerializedName("BsbName")
    val bsbName: String? = null,

    @SerializedName("PayeeAccountNumber")
    val accountNumber: String = "",

    @SerializedName("PayeeAccountTitle")
    val accountTitle: String? = null,

    @SerializedName("LastTransactionDate")
    val lastDate: LocalDateTime? = null
) : ManageGenericPayee() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(id)
        // The enum is stored by name. On reading, valueOf throws for any name that is not a
        // PayeeType constant.
        dest.writeString(payeeType.name)
        dest.writeString(nickname)
        dest.writeString(bsb)
        dest.writeString(bsbName)
        dest.writeString(accountNumber)
        dest.writeString(accountTitle)
        // writeSerializable accepts null, so a missing lastDate round-trips as null and the cast
        // back to LocalDateTime? succeeds.
        dest.writeSerializable(lastDate)
    }

    class Creator : Parcelable.Creator<ManageNppAccountPayee> {
        override fun createFromParcel(parcel: Parcel): ManageNppAccountPayee {
            // Reads are positional and mirror writeToParcel exactly. bsb and accountNumber are
            // non-null properties, so a null string in those slots throws from the !! assertions.
            return ManageNppAccountPayee(
                parcel.readDouble(),
                PayeeType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as LocalDateTime?
            )
        }

        override fun newArray(size: Int): Array<ManageNppAccountPayee?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ManageNppAccountPayee> = Creator()
    }
}
