/*
 * Gson model for a single locator entry, mapped from JSON keys by SerializedName; property names
 * do not always match their keys, as with "isatm" and "active". Every property has a default, so
 * Kotlin generates a no-argument constructor, and fields missing from the JSON keep those
 * defaults. The service flags are kept as integers as received, each defaulting to 0, while active
 * is a Boolean and id defaults to -1.
 */
package app.locator

import com.google.gson.annotations.SerializedName

data class LocationDetails(
    @SerializedName("active")
    val isActive: Boolean = false,

    @SerializedName("id")
    val id: Int = -1,

    @SerializedName("isatm")
    val isAtm: Int = 0,

    @SerializedName("isBranch")
    val isBranch: Int = 0,

    @SerializedName("isCashWithdrawal")
    val isCashWithdrawal: Int = 0,

    @SerializedName("isExtendedHours")
    val isExtendedHours: Int = 0,

    @SerializedName("isFinPlanning")
    val isFinPlanning: Int = 0,

    @SerializedName("isForeignCurrency")
    val isForeignCurrency: Int = 0,

    @SerializedName("isSaturdayTrading")
    val isSaturdayTrading: Int = 0,

    @SerializedName("isAgency")
    val isAgency: Int = 0,

    @SerializedName("isTravelex")
    val isTravelex: Int = 0,

    @SerializedName("is24HourATM")
    val is24HourATM: Int = 0,

    @SerializedName("postcode")
    val postcode: String = "",

    @SerializedName("normalInfoWindowHtml")
    val normalInfoWindowHtml: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("state")
    val state: String = "",

    @SerializedName("street")
    val street: String = "",

    @SerializedName("suburb")
    val suburb: String = "",

    @SerializedName("tradingHoursHtml")
    val tradingHoursHtml: String = "",

    @SerializedName("latitude")
    val latitude: Double = 0.0,

    @SerializedName("longitude")
    val longitude: Double = 0.0
)
