/*
 * Request body describing a bank-account payee by name, BSB and account number.
 */
package com.valnonix.mobilebankingkit.api.request.managepayees

import com.google.gson.annotations.SerializedName

/**
 * Id and nickname default to null and can be left out.
 */
data class AccountPayeeRequest(
    @SerializedName("Id")
    val id: Double? = null,
    @SerializedName("PayeeName")
    val payeeName: String,
    @SerializedName("BSB")
    val bsb: String,
    @SerializedName("AccountNumber")
    val accountNumber: String,
    @SerializedName("Nickname")
    val nickname: String? = null,
)
