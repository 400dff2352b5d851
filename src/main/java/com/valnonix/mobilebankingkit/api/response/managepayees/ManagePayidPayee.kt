/*
 * Holds a payee keyed by a PayId string, with a nullable numeric id and an optional ContactType,
 * and parcels it in constructor order. Both nullable non-string fields go through presence
 * markers: 0 alone for null, or 1 followed by the value. createFromParcel reads the markers at the
 * same positions. writeToParcel is declared after the companion object, but only its write order
 * has to match the reader.
 */
package com.valnonix.mobilebankingkit.api.response.managepayees

import app.status2.ContactType
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Unlike the payees above, id is nullable with a default of null, which is why it needs a presence
 * marker in the parcel.
 */
data class ManagePayidPayee(
    @SerializedName("Id")
    override val id: Double? = null,

    @SerializedName("Type")
    override val payeeType: PayeeType = PayeeType.PAY_TO_ALIAS,

    @SerializedName("PayId")
    val payId: String = "",

    @SerializedName("PayIdShortName")
    val payIdShortName: String? = null,

    @SerializedName("PayIdType")
    val payIdType: ContactType? = null,

    @SerializedName("Nickname")
    override val nickname: String? = null,

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("PayeeEmail")
    val payeeEmail: String? = null,
) : ManageGenericPayee() {
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ManagePayidPayee> {
        override fun createFromParcel(parcel: Parcel): ManagePayidPayee {
            return ManagePayidPayee(
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readDouble()
                },
                PayeeType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                when (parcel.readInt()) {
                    // The ContactType marker sits after payIdShortName, matching where
                    // writeToParcel emits it.
                    0 -> null
                    else -> ContactType.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ManagePayidPayee?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ManagePayidPayee> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, id 42.0 writes 1 then 42.0, while a null id writes only 0.
        id?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        dest.writeString(payeeType.name)
        dest.writeString(payId)
        dest.writeString(payIdShortName)
        // Same marker scheme for payIdType: 0 alone, or 1 followed by the enum's name.
        payIdType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(nickname)
        dest.writeString(description)
        dest.writeString(payeeEmail)
    }
}
