/*
 * Holds the nullable ReferenceMember string from the JSON; it has no default value.
 */
package com.valnonix.mobilebankingkit.api.response.card

import com.google.gson.annotations.SerializedName

data class SetPinResponse(
    @field:SerializedName("ReferenceMember")
    val referenceMember: String?
)
