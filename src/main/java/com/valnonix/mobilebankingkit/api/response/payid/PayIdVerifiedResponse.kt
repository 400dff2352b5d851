package com.valnonix.mobilebankingkit.api.response.payid

import com.google.gson.annotations.SerializedName as JsonName

/**
 * isVerified is nullable, so null and false are separate states.
 */
data class PayIdVerifiedResponse(
    @JsonName("IsVerified") val isVerified: Boolean? = null
) {
}
