/*
 * Gson request body with a pay identifier and its ContactType.
 */
package com.valnonix.mobilebankingkit.api.request.payid

import com.google.gson.annotations.SerializedName
import app.status2.ContactType

/**
 * Both fields are non-nullable and have no defaults, so callers must always supply them.
 */
data class PayIdSendCodeRequest(
    @SerializedName("PayIdIdentifier")
    val identifier: String,
    @SerializedName("PayIdType")
    val type: ContactType,
)
