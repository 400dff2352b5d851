package app.locator

import cc.c_2

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The flags
 * other than active are Ints rather than Booleans, and id defaults to -1.
 */
data class LocationDetails(
    @c_2("active")
    val isActive: Boolean = false,

    @c_2("id")
    val id: Int = -1,

    @c_2("isatm")
    val isAtm: Int = 0,

    @c_2("isBranch")
    val isBranch: Int = 0,

    @c_2("isCashWithdrawal")
    val isCashWithdrawal: Int = 0,

    @c_2("isExtendedHours")
    val isExtendedHours: Int = 0,

    @c_2("isFinPlanning")
    val isFinPlanning: Int = 0,

    @c_2("isForeignCurrency")
    val isForeignCurrency: Int = 0,

    @c_2("isSaturdayTrading")
    val isSaturdayTrading: Int = 0,

    @c_2("isAgency")
    val isAgency: Int = 0,

    @c_2("isTravelex")
    val isTravelex: Int = 0,

    @c_2("is24HourATM")
    val is24HourATM: Int = 0,

    @c_2("postcode")
    val postcode: String = "",

    @c_2("normalInfoWindowHtml")
    val normalInfoWindowHtml: String = "",

    @c_2("title")
    val title: String = "",

    @c_2("state")
    val state: String = "",

    @c_2("street")
    val street: String = "",

    @c_2("suburb")
    val suburb: String = "",

    @c_2("tradingHoursHtml")
    val tradingHoursHtml: String = "",

    @c_2("latitude")
    val latitude: Double = 0.0,

    @c_2("longitude")
    val longitude: Double = 0.0
)
