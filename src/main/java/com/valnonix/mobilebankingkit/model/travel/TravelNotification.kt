/*
 * Describes a travel notification with dates, destinations, contact details, usage flags and a
 * list of offered travel interests, and parcels all of it in one flat stream. Nested
 * TravelHelpWithOptions entries are written inline by their own writeToParcel after a count.
 * TravelNotificationCreator rebuilds them with that class's CREATOR, so the two classes' parcel
 * formats are coupled.
 */
package com.valnonix.mobilebankingkit.model.travel

import android.os.Parcel
import android.os.Parcelable
import cardproduct.ProductType
import java.util.Date

data class TravelNotification(
    val departureDate: Date? = null,
    val returnDate: Date? = null,
    val destination: List<String> = emptyList(),
    val contactEmail: String? = null,
    val contactPhone: String? = null,
    val useAtmFrequently: Boolean = false,
    val makeLargePurchase: Boolean = false,
    // By default every featured product is offered as a travel interest
    val travelInterests: List<TravelHelpWithOptions> = ProductType.entries
        .filter { it.featured }
        .map {
            // Because of the filter above, isEnabled here is always true for every default entry.
            TravelHelpWithOptions(
                label = it.descriptionRes,
                emailLabel = it.titleRes,
                isEnabled = it.featured,
            )
        },
    val middleFirstName: String? = null,
    val lastName: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelNotification> = TravelNotificationCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Dates are parcelled as Serializable objects, and a null date round-trips as null.
        dest.writeSerializable(departureDate)
        dest.writeSerializable(returnDate)
        dest.writeStringList(destination)
        dest.writeString(contactEmail)
        dest.writeString(contactPhone)
        dest.writeInt(if (useAtmFrequently) 1 else 0)
        dest.writeInt(if (makeLargePurchase) 1 else 0)
        // The size goes first so the reader knows how many entries follow; with two interests this
        // writes 2 and then four ints per entry, eight in all.
        dest.writeInt(travelInterests.size)
        for (options in travelInterests) {
            options.writeToParcel(dest, flags)
        }
        dest.writeString(middleFirstName)
        dest.writeString(lastName)
    }

    override fun describeContents(): Int {
        return 0
    }
}

private class TravelNotificationCreator : Parcelable.Creator<TravelNotification> {
    override fun createFromParcel(parcel: Parcel): TravelNotification {
        // List(n) runs its lambda n times in order, and each call consumes exactly one entry's
        // four ints before the two name strings are read.
        return TravelNotification(
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.createStringArrayList()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            List(parcel.readInt()) { TravelHelpWithOptions.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
        )
    }

    override fun newArray(size: Int): Array<TravelNotification?> {
        return arrayOfNulls(size)
    }
}
