package com.valnonix.mobilebankingkit.api.response.alert

import cc.c_2

/**
 * Any of the three numbers may be null; none is required.
 */
data class PhoneNumbers(

    @c_2("HomePhoneNumber")
    val homePhoneNumber: String? = null,

    @c_2("BusinessPhoneNumber")
    val businessPhoneNumber: String? = null,

    @c_2("MobileNumber")
    val mobileNumber: String? = null
)
