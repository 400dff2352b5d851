package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Delete NPP payee request
 */
data class DeleteNppPayeeRequest(

    /**
     * The id of the payee to be deleted
     */
    @field:JsonName("Id") var id: Double
)
