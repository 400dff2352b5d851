/*
 * Holds an activation code and its expiry as a java.util.Date, both null when the JSON omits them.
 */
package com.valnonix.mobilebankingkit.api.response.vip

import com.google.gson.annotations.SerializedName
import java.util.Date

data class VipGetActivationCodeResponse(
        @SerializedName("ActivationCode")
        val code: String? = null,

        @SerializedName("ActivationCodeExpiry")
        val expiry: Date? = null
)
