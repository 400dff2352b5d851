/*
 * Holds an alias validation result that Gson builds from JSON keys. It is passed between Android
 * components by writing it into a Parcel and rebuilding it through the CREATOR companion.
 */
package com.valnonix.mobilebankingkit.api.response

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.payee.Alias
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ValidateAliasResponse(
    @SerializedName("Alias") val alias: Alias,
    @SerializedName("PreferredNppOverlayType") val preferredOverlayType: NppPayee.NppSpeed,
    @SerializedName("PreferredNppOverlayId") val preferredOverlayId: String,
    @SerializedName("LastModified") val lastModified: Date,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. valueOf throws if the stored
     * name matches no NppSpeed constant, and each !! throws on a null string.
     */
    constructor(parcel: Parcel) : this(
        Alias.CREATOR.createFromParcel(parcel),
        NppPayee.NppSpeed.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readSerializable() as Date
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        alias.writeToParcel(parcel, flags)
        parcel.writeString(preferredOverlayType.name)
        parcel.writeString(preferredOverlayId)
        // The Date goes through Java serialization, so the constructor must read it with
        // readSerializable and cast it back.
        parcel.writeSerializable(lastModified)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateAliasResponse> {
        override fun createFromParcel(parcel: Parcel): ValidateAliasResponse {
            return ValidateAliasResponse(parcel)
        }

        override fun newArray(size: Int): Array<ValidateAliasResponse?> {
            return arrayOfNulls(size)
        }
    }
}
