/*
 * Carries a card's unmasked number, expiry date, CVV and two embossed name lines, which Gson fills
 * from JSON and which pass between Android components as a Parcelable. All five are nullable
 * strings. writeToParcel writes them in declaration order, and the private Parcel constructor that
 * CREATOR calls reads them back in that order.
 */
package com.valnonix.mobilebankingkit.model.cards

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.utils.gson.EscapedStringTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class CardDetail(
        @SerializedName("ExpiryDate")
        val expiryDate: String?,
        @SerializedName("NumberUnmasked")
        val cardNumber: String?,
        @SerializedName("CVV")
        val cvv: String?,
        @JsonAdapter(EscapedStringTypeAdapterFactory::class)
        @SerializedName("EmbossedName1")
        val embossingLine1: String?,
        @JsonAdapter(EscapedStringTypeAdapterFactory::class)
        @SerializedName("EmbossedName2")
        val embossingLine2: String?
) : Parcelable {

    /**
     * Reads strictly by position, so the order here must match writeToParcel; a null string
     * written there reads back as null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(expiryDate)
        dest.writeString(cardNumber)
        dest.writeString(cvv)
        dest.writeString(embossingLine1)
        dest.writeString(embossingLine2)
    }

    override fun describeContents(): Int = 0

    companion object COMPANION {
        @JvmField
        val CREATOR: Parcelable.Creator<CardDetail> = object : Parcelable.Creator<CardDetail> {
            override fun createFromParcel(parcel: Parcel) =
                    CardDetail(parcel)

            override fun newArray(size: Int) = arrayOfNulls<CardDetail>(size)
        }
    }
}
