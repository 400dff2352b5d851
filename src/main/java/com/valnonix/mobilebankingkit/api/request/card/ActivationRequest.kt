package com.valnonix.mobilebankingkit.api.request.card

import json.JsonName

/**
 * Fields go out under the JsonName keys; expiry month and year may be null.
 */
data class ActivationRequest(
    @field:JsonName("Id") val id: Long,
    @field:JsonName("Number") val number: String,
    @field:JsonName("ExpiryMonth") val expiryMonth: String?,
    @field:JsonName("ExpiryYear") val expiryYear: String?
)
