package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Update NPP payee request
 */
data class UpdateNppPayeeRequest(
    @field:JsonName("Id") var id: Double,
    @field:JsonName("Nickname") var nickname: String?
)
