/*
 * Gson request body pairing a favourite Id with an account name.
 */
package com.valnonix.mobilebankingkit.api.request.imt

import com.google.gson.annotations.SerializedName

/**
 * Unlike in DeleteFavouriteRequest, the id here may be null.
 */
data class UpdateFavouriteRequest(
    @SerializedName("Id") val id: Double?,
    @SerializedName("AccountName") val accountName: String,
)
