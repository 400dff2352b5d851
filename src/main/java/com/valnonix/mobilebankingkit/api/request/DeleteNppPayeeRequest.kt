package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName

/**
 * Delete NPP payee request
 */
data class DeleteNppPayeeRequest(

    /**
     * The id of the payee to be deleted
     */
    @field:SerializedName("Id") var id: Double
)
