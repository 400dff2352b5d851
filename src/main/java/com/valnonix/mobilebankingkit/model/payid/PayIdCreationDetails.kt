/*
 * Carries the details for a new PayId (identifier, contact type, short name, account number)
 * through Android parcels and can give the identifier in local form. writeToParcel and the creator
 * must agree on the order: identifier, type flag, type name, shortname, accountNumber.
 */
package com.valnonix.mobilebankingkit.model.payid

import android.os.Parcel
import android.os.Parcelable
import app.status2.ContactType
import java.util.regex.Pattern

data class PayIdCreationDetails(
    val identifier: String? = null,
    val type: ContactType? = null,
    val shortname: String? = null,
    val accountNumber: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by constant name and rebuilt with ContactType.valueOf, which
            // throws if the name matches no constant.
            parcel.writeString(type.name)
        }
        parcel.writeString(shortname)
        parcel.writeString(accountNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PayIdCreationDetailsCreator : Parcelable.Creator<PayIdCreationDetails> {
        /**
         * The !! holds because a type flag of 1 is always followed by a non-null name.
         */
        override fun createFromParcel(parcel: Parcel): PayIdCreationDetails =
            PayIdCreationDetails(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { ContactType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<PayIdCreationDetails?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayIdCreationDetails> = PayIdCreationDetailsCreator()

        /**
         * Named-argument wrapper around the constructor; unlike the constructor, it requires every
         * parameter to be passed, even if null.
         */
        fun create(
            identifier: String?,
            type: ContactType?,
            shortname: String?,
            accountNumber: String?,
        ): PayIdCreationDetails {
            return PayIdCreationDetails(
                identifier = identifier,
                type = type,
                shortname = shortname,
                accountNumber = accountNumber,
            )
        }
    }

    // Turns an international mobile identifier ("+61-" followed by nine digits) into its local form
    fun getFormattedIdentifier(): String? {
        // Example: "+61-123456789" becomes "0123456789"; "+61-12345" or "0123456789" come back
        // unchanged, and a null identifier gives null.
        return identifier?.let { value ->
            if (Pattern.matches("^\\+61-[0-9]{9}$", value)) {
                value.replace("+61-", "0")
            } else {
                identifier
            }
        }
    }
}
