/*
 * Holds two optional fields: a ForceFetchData flag that defaults to true and a PayIdLinkedAccount
 * string that defaults to null.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

data class BasicAccountDataRequest(
    @SerializedName("ForceFetchData")
    val forceFetchData: Boolean? = true,
    @SerializedName("PayIdLinkedAccount")
    val payIdLinkedAccount: String? = null,
)
