/*
 * Describes a payment identifier with its display name, status, contact type and a customised-name
 * flag. Gson maps it from JSON keys through SerializedName, and the static CREATOR rebuilds it
 * from a Parcel.
 */
package com.valnonix.mobilebankingkit.model.payee

import android.os.Parcel
import android.os.Parcelable
import app.status2.ContactType
import app.status2.PayIdStatus
import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.transaction.destination.PaymentDestination

data class Alias constructor(
    @SerializedName("Identifier")
    val identifier: String = "",
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Status")
    val status: PayIdStatus? = null,
    @SerializedName("Type")
    val aliasType: ContactType? = null,
    @SerializedName("NameIsCustomised")
    private val nameIsCustomised: Boolean = false
) : PaymentDestination() {

    @JvmName("isNameCustomised")
    fun isNameCustomised() = nameIsCustomised

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.identifier)
        dest.writeString(this.name)
        // Each nullable enum is written as a 0/1 presence int, and its name follows only when it
        // is present, so the reader checks the same int before it reads a string.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        if (aliasType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(aliasType.name)
        }
        dest.writeInt(if (this.nameIsCustomised) 1 else 0)
    }

    class AliasParcelCreator : Parcelable.Creator<Alias> {

        /**
         * valueOf throws if a parcelled name matches no enum constant, and identifier can use !!
         * because it is written from a non-null property.
         */
        override fun createFromParcel(parcel: Parcel) = Alias(
            identifier = parcel.readString()!!,
            name = parcel.readString(),
            status = if (parcel.readInt() == 0) null else PayIdStatus.valueOf(parcel.readString()!!),
            aliasType = if (parcel.readInt() == 0) null else ContactType.valueOf(parcel.readString()!!),
            nameIsCustomised = (parcel.readInt() != 0)
        )

        override fun newArray(size: Int) = arrayOfNulls<Alias?>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Alias> = AliasParcelCreator()

    }

}
