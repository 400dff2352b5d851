/*
 * Holds the account number, type, name and relationships linked to a card, which Gson maps from
 * JSON and which are carried across Android parcels. Every field is a nullable string defaulting
 * to null, so a default construction leaves all four null.
 */
package com.valnonix.mobilebankingkit.model.cards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardLinkedAccount(
        @SerializedName("AccountNumber")
        val accNumber: String? = null,
        @SerializedName("AccountType")
        val accType: String? = null,
        @SerializedName("Name")
        val accName: String? = null,
        @SerializedName("Relationships")
        val relationships: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardLinkedAccount> = CardLinkedAccountCreator()
    }

    override fun describeContents() = 0

    /**
     * Writes the four strings in declaration order. createFromParcel reads them by position in the
     * same order, so swapping either side silently swaps the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(accNumber)
            writeString(accType)
            writeString(accName)
            writeString(relationships)
        }
    }

    class CardLinkedAccountCreator : Parcelable.Creator<CardLinkedAccount> {

        override fun createFromParcel(parcel: Parcel): CardLinkedAccount {
            return CardLinkedAccount(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CardLinkedAccount?> {
            return arrayOfNulls(size)
        }
    }
}
