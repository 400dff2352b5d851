/*
 * Gson reads the ValidPayIdNames JSON array into the shortnames list of strings.
 */
package com.valnonix.mobilebankingkit.api.response.payid

import com.google.gson.annotations.SerializedName

data class PayIdValidNamesResponse(
    @SerializedName("ValidPayIdNames") val shortnames: List<String>
) {
}
