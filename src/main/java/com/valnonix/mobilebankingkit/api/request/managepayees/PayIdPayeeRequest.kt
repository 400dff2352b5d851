/*
 * PayID payee request body; Gson writes each field under its SerializedName key.
 */
package com.valnonix.mobilebankingkit.api.request.managepayees

import com.google.gson.annotations.SerializedName

/**
 * All three fields default to null.
 */
data class PayIdPayeeRequest(
    @SerializedName("Id")
    val id: Double? = null,
    @SerializedName("PayId")
    val payId: String? = null,
    @SerializedName("Nickname")
    val nickname: String? = null,
)
