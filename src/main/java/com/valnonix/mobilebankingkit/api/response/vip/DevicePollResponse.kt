package com.valnonix.mobilebankingkit.api.response.vip

import app.status.PushStatus
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable with a null default, so callers must handle any absent value.
 */
data class DevicePollResponse(
        @JsonName("PushStatus")
        val status: PushStatus? = null,

        @JsonName("RespondingCredentialId")
        val respondingCredentialId: String? = null,

        @JsonName("MaskedMobileNumber")
        val maskedMobileNumber: String? = null,

        @JsonName("CanSendOTP")
        val canSendOTP: Boolean? = null
)
