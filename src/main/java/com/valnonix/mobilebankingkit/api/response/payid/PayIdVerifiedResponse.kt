/*
 * Holds a single nullable verification flag that Gson decodes from JSON.
 */
package com.valnonix.mobilebankingkit.api.response.payid

import com.google.gson.annotations.SerializedName

data class PayIdVerifiedResponse(
    @SerializedName("IsVerified") val isVerified: Boolean? = null
) {
}
