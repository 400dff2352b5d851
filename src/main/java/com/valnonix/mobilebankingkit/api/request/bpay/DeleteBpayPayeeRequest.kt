package com.valnonix.mobilebankingkit.api.request.bpay

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both values must be given. optionalDescription is nullable but has no default.
 */
data class DeleteBpayPayeeRequest(
    @JsonName("Id")
    val id: Double,
    @JsonName("OptionalDescription")
    val optionalDescription: String?
)
