/*
 * Holds one ATM or branch site with coordinates, address parts and opening details, and passes it
 * between Android components as a Parcelable. An optional myLocation is kept beside it so
 * distanceText can say how far away the site is. writeToParcel and CREATOR must handle fields in
 * the same order, with booleans packed as ints.
 */
package com.valnonix.mobilebankingkit.model.locator

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.util.nullIfBlank

data class SQLLiteLocation(
    val id: Int = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val isATM: Boolean = false,
    val isBranch: Boolean = false,
    val title: String? = null,
    val street: String? = null,
    val suburb: String? = null,
    val state: String? = null,
    val postcode: String? = null,
    val hours: String? = null,
    val info: String? = null,
    private val planning: Boolean = false,
    private val travelex: Boolean = false,
    val available24h: Boolean = false,
    private val myLocation: Location? = null
) : Parcelable {

    /**
     * Joins all four parts every time, and a null part shows as the text null because string
     * templates render null that way.
     */
    val Address: String
        get() = "$street, $suburb, $state, $postcode"

    val distanceText: String? get() {
        // Without a reference position there is no distance, so callers get null instead of a
        // placeholder.
        val location = myLocation ?: return null

        // distanceBetween puts metres in index 0, and with three slots it also fills the start and
        // end bearings, which this code does not read.
        val distance = floatArrayOf(0f, 0f, 0f)
        android.location.Location.distanceBetween(
            location.latitude,
            location.longitude,
            latitude,
            longitude,
            distance
        )

        val distanceInMeters = distance[0].toDouble()

        // <1km: "123m"
        if (distanceInMeters < 1000) {
            // Rounds to the nearest 10 m: 456 m gives 45.6, which rounds to 46 and prints 460m,
            // while 995 m prints 1000m because the branch is picked before rounding.
            val rounded = (Math.round(distanceInMeters / 10) * 10).toInt() // to nearest 10 m
            return "${rounded}m"
        } else {
            // Whole kilometres by truncation, so 1999 m shows as 1km.
            val kilometers = (distanceInMeters / 1000).toInt() // truncate
            return "${kilometers}km"
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeInt(if (isATM) 1 else 0)
        dest.writeInt(if (isBranch) 1 else 0)
        dest.writeString(title)
        dest.writeString(street)
        dest.writeString(suburb)
        dest.writeString(state)
        dest.writeString(postcode)
        dest.writeString(hours)
        dest.writeString(info)
        dest.writeInt(if (planning) 1 else 0)
        dest.writeInt(if (travelex) 1 else 0)
        dest.writeInt(if (available24h) 1 else 0)
        dest.writeParcelable(myLocation, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SQLLiteLocation> {
            override fun createFromParcel(parcel: Parcel): SQLLiteLocation {
                // Reads in exactly the write order, turns any non-zero int back into true, and
                // loads the location with this class's class loader.
                return SQLLiteLocation(
                    id = parcel.readInt(),
                    latitude = parcel.readDouble(),
                    longitude = parcel.readDouble(),
                    isATM = parcel.readInt() != 0,
                    isBranch = parcel.readInt() != 0,
                    title = parcel.readString(),
                    street = parcel.readString(),
                    suburb = parcel.readString(),
                    state = parcel.readString(),
                    postcode = parcel.readString(),
                    hours = parcel.readString(),
                    info = parcel.readString(),
                    planning = parcel.readInt() != 0,
                    travelex = parcel.readInt() != 0,
                    available24h = parcel.readInt() != 0,
                    myLocation = parcel.readParcelable(SQLLiteLocation::class.java.classLoader)
                    )
            }
            override fun newArray(size: Int): Array<SQLLiteLocation?> = arrayOfNulls(size)
        }
    }

    /**
     * Leaves out the street when title.nullIfBlank() gives null or the title equals the street, so
     * a title that only repeats the street is not shown twice.
     */
    public fun getDisplayAddress(): String {
        return if (title.nullIfBlank() == null || title == street) {
            "$suburb, $state, $postcode"
        } else {
            "$street, $suburb, $state, $postcode"
        }
    }



}
