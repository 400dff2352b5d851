/*
 * Gson request body naming, by its Id, a favourite to delete.
 */
package com.valnonix.mobilebankingkit.api.request.imt

import com.google.gson.annotations.SerializedName

data class DeleteFavouriteRequest(
    @SerializedName("Id") val id: Double,
)
