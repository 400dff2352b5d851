/*
 * Gson-mapped response model carrying a single engageId field.
 */
package com.valnonix.mobilebankingkit.api.response.engage

import com.google.gson.annotations.SerializedName

data class EngageRegistrationResponse(
    @SerializedName("engageId")
    val engageId: String
)
