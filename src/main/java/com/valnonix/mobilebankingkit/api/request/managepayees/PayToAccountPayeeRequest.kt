/*
 * Request body for a payee identified by BSB, account number and account title.
 */
package com.valnonix.mobilebankingkit.api.request.managepayees

import com.google.gson.annotations.SerializedName

/**
 * Id and nickname are nullable yet have no defaults, so they must be passed.
 */
data class PayToAccountPayeeRequest(
    @SerializedName("Id")
    val id: Double?,
    @SerializedName("Nickname")
    val nickname: String?,
    @SerializedName("PayeeAccountNumber")
    val payeeAccountNumber: String,
    @SerializedName("PayeeBsb")
    val payeeBsb: String,
    @SerializedName("PayeeAccountTitle")
    val payeeAccountTitle: String,
)
