/*
 * Holds a payee reached through an alias identifier, with an optional ContactType, and parcels it
 * in a fixed field order. The nullable aliasType is written after a presence marker.
 * createFromParcel reads that marker first to decide whether a type name follows, so writer and
 * reader must keep the same layout.
 */
package com.valnonix.mobilebankingkit.api.response.managepayees

import app.status2.ContactType
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ManageNppAliasPayee(
    @SerializedName("Id")
    override val id: Double = 0.0,

    @SerializedName("Type")
    override val payeeType: PayeeType = PayeeType.PAY_TO_ALIAS,

    @SerializedName("Nickname")
    override val nickname: String? = null,

    @SerializedName("AliasIdentifier")
    val aliasIdentifier: String = "",

    @SerializedName("AliasShortName")
    val aliasShortName: String? = null,

    @SerializedName("AliasType")
    val aliasType: ContactType? = null,
) : ManageGenericPayee() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(id)
        dest.writeString(payeeType.name)
        dest.writeString(nickname)
        dest.writeString(aliasIdentifier)
        dest.writeString(aliasShortName)
        // The marker keeps reads aligned. A null aliasType writes only 0, and a set type writes 1
        // followed by its name, for example 1 then the constant's name string.
        aliasType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<ManageNppAliasPayee> {
        override fun createFromParcel(parcel: Parcel): ManageNppAliasPayee {
            // Arguments follow writeToParcel order. aliasIdentifier is non-null, so a null string
            // there fails the !! assertion.
            return ManageNppAliasPayee(
                parcel.readDouble(),
                PayeeType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                when (parcel.readInt()) {
                    // Any nonzero marker is taken to mean a name follows, and valueOf throws if
                    // that name is not a ContactType constant.
                    0 -> null
                    else -> ContactType.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<ManageNppAliasPayee?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ManageNppAliasPayee> = Creator()
    }
}
