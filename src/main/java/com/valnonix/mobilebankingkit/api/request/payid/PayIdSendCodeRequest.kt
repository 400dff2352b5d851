package com.valnonix.mobilebankingkit.api.request.payid

import cc.c_2
import app.status2.ContactType

/**
 * Both fields are required and non-null, and this request carries no geoLocation.
 */
data class PayIdSendCodeRequest(
    @c_2("PayIdIdentifier")
    val identifier: String,
    @c_2("PayIdType")
    val type: ContactType,
)
