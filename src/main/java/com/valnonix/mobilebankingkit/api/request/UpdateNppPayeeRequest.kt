package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName

/**
 * Update NPP payee request
 */
data class UpdateNppPayeeRequest(
    @field:SerializedName("Id") var id: Double,
    @field:SerializedName("Nickname") var nickname: String?
)
