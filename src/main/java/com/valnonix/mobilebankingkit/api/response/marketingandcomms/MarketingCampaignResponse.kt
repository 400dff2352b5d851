/*
 * Holds one marketing campaign read from JSON by the Gson field names and lets it pass between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must use the same
 * field order and the same null flags. If they differ, later reads shift and return wrong values.
 */
package com.valnonix.mobilebankingkit.api.response.marketingandcomms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketingCampaignResponse(
    @SerializedName("Id")
    val id: Double? = null,
    @SerializedName("Duration")
    val duration: Int? = null,
    @SerializedName("ImageUrl")
    val imageUrl: String? = null,
    @SerializedName("Url")
    val url: String? = null,
    @SerializedName("Action")
    val action: String? = null,
    @SerializedName("Description")
    val description: String? = null
) : Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel cannot store null for a primitive, so each nullable number gets a 0/1 presence
        // flag and its value is written only when the flag is 1. For example, id 5.0 writes 1 then
        // 5.0, and a null id writes only 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(id)
        }
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        dest.writeString(imageUrl)
        dest.writeString(url)
        dest.writeString(action)
        dest.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MarketingCampaignResponse> {
        override fun createFromParcel(parcel: Parcel): MarketingCampaignResponse {
            // Kotlin evaluates these arguments left to right, so each flag is read before its
            // value, matching the order the fields were written.
            return MarketingCampaignResponse(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MarketingCampaignResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingCampaignResponse> = Creator()
    }
}
