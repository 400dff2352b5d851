package com.valnonix.mobilebankingkit.api.response.vip

import com.google.gson.annotations.SerializedName as JsonName
import java.util.Date

/**
 * Both code and expiry are nullable and default to null.
 */
data class VipGetActivationCodeResponse(
        @JsonName("ActivationCode")
        val code: String? = null,

        @JsonName("ActivationCodeExpiry")
        val expiry: Date? = null
)
