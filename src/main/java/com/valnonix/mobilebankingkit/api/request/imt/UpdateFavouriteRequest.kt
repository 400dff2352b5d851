package com.valnonix.mobilebankingkit.api.request.imt

import com.google.gson.annotations.SerializedName as JsonName

/**
 * id may be null here but has no default, so it must always be passed explicitly.
 */
data class UpdateFavouriteRequest(
    @JsonName("Id") val id: Double?,
    @JsonName("AccountName") val accountName: String,
)
