package com.valnonix.mobilebankingkit.api.response.payid

import com.google.gson.annotations.SerializedName as JsonName
import app.status2.ContactType

/**
 * isAvailable is nullable, so null and false are separate states.
 */
data class PayIdAvailabilityResponse(
    @JsonName("IsAvailable") val isAvailable: Boolean? = null,
    @JsonName("Identifier") val identifier: String? = null,
    @JsonName("Type") val type: ContactType? = null
) {
}
