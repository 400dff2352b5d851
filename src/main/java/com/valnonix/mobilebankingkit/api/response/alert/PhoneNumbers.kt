/*
 * Holds a member's home, business and mobile numbers as strings read from JSON; a key missing from
 * the response leaves its property null.
 */
package com.valnonix.mobilebankingkit.api.response.alert

import com.google.gson.annotations.SerializedName

data class PhoneNumbers(

    @SerializedName("HomePhoneNumber")
    val homePhoneNumber: String? = null,

    @SerializedName("BusinessPhoneNumber")
    val businessPhoneNumber: String? = null,

    @SerializedName("MobileNumber")
    val mobileNumber: String? = null
)
