package com.valnonix.mobilebankingkit.api.response.vip

import json.JsonName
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
