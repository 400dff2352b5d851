/*
 * Carries the result of polling a device's push status: the responding credential, a masked mobile
 * number and whether an OTP can be sent. Each field defaults to null.
 */
package com.valnonix.mobilebankingkit.api.response.vip

import app.status.PushStatus
import com.google.gson.annotations.SerializedName

data class DevicePollResponse(
        @SerializedName("PushStatus")
        val status: PushStatus? = null,

        @SerializedName("RespondingCredentialId")
        val respondingCredentialId: String? = null,

        @SerializedName("MaskedMobileNumber")
        val maskedMobileNumber: String? = null,

        @SerializedName("CanSendOTP")
        val canSendOTP: Boolean? = null
)
