/*
 * Holds a push registration's transaction id and the names of the credentials pushed to, both
 * defaulting to null.
 */
package com.valnonix.mobilebankingkit.api.response.vip

import com.google.gson.annotations.SerializedName

data class VipPushRegistrationResponse(
        @SerializedName("TransactionId")
        val transactionId: String? = null,
        @SerializedName("PushedToCredentialsNames")
        val pushCredentialNames: List<String>? = null
)
