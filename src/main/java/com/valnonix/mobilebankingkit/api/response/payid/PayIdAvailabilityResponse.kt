/*
 * Holds a Gson-decoded answer on whether an identifier of a given ContactType is available.
 */
package com.valnonix.mobilebankingkit.api.response.payid

import com.google.gson.annotations.SerializedName
import app.status2.ContactType

data class PayIdAvailabilityResponse(
    @SerializedName("IsAvailable") val isAvailable: Boolean? = null,
    @SerializedName("Identifier") val identifier: String? = null,
    @SerializedName("Type") val type: ContactType? = null
) {
}
