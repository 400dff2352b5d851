package com.valnonix.mobilebankingkit.api.response.payid

import com.google.gson.annotations.SerializedName as JsonName

/**
 * shortnames is non-null with no default, so it must always be supplied.
 */
data class PayIdValidNamesResponse(
    @JsonName("ValidPayIdNames") val shortnames: List<String>
) {
}
