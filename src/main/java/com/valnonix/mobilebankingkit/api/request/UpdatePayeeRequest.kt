package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName as JsonName

/**
 * nickname is serialized under "OptionalDescription", not "Nickname".
 */
data class UpdatePayeeRequest(
    @field:JsonName("Id") val id: Double?,
    @field:JsonName("OptionalDescription") val nickname: String?
)
