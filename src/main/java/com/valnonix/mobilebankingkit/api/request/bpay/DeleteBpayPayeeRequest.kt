/*
 * Identifies a stored biller payee to delete by its numeric id, plus an optional description.
 */
package com.valnonix.mobilebankingkit.api.request.bpay

import com.google.gson.annotations.SerializedName

data class DeleteBpayPayeeRequest(
    @SerializedName("Id")
    val id: Double,
    @SerializedName("OptionalDescription")
    val optionalDescription: String?
)
