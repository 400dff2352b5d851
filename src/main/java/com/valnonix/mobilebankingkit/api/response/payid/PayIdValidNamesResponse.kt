package com.valnonix.mobilebankingkit.api.response.payid

import json.JsonName

/**
 * shortnames is non-null with no default, so it must always be supplied.
 */
data class PayIdValidNamesResponse(
    @JsonName("ValidPayIdNames") val shortnames: List<String>
) {
}
