/*
 * Request body where nickname is serialised under OptionalDescription, not Nickname.
 */
package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName

data class UpdatePayeeRequest(
    @field:SerializedName("Id") val id: Double?,
    @field:SerializedName("OptionalDescription") val nickname: String?
)
