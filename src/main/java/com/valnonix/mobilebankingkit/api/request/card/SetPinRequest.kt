/*
 * Sends the card id under Id and the new PIN; the client reference may be null.
 */
package com.valnonix.mobilebankingkit.api.request.card

import com.google.gson.annotations.SerializedName

data class SetPinRequest(
    @field:SerializedName("Id") val id: Long,
    @field:SerializedName("ClientReference") val clientReference: String?,
    @field:SerializedName("NewPin") val newPin: String
)
