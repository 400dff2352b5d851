package com.valnonix.mobilebankingkit.api.response.vip

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Either field may be null; a null list is distinct from an empty one.
 */
data class VipPushRegistrationResponse(
        @JsonName("TransactionId")
        val transactionId: String? = null,
        @JsonName("PushedToCredentialsNames")
        val pushCredentialNames: List<String>? = null
)
