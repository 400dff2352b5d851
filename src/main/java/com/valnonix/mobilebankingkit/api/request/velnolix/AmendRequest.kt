/*
 * Amendment body; account number and PayId are both optional, each defaulting to null.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName

data class AmendRequest(
    @SerializedName("AccountNumber")
    val accountNumber: String? = null,
    @SerializedName("PayId")
    val payId: String? = null,
)
