package com.valnonix.mobilebankingkit.api.request.card

import com.google.gson.annotations.SerializedName

/**
 * Fields go out under the SerializedName keys; expiry month and year may be null.
 */
data class ActivationRequest(
    @field:SerializedName("Id") val id: Long,
    @field:SerializedName("Number") val number: String,
    @field:SerializedName("ExpiryMonth") val expiryMonth: String?,
    @field:SerializedName("ExpiryYear") val expiryYear: String?
)
