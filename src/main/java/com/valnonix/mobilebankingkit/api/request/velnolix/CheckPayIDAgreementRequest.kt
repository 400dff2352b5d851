/*
 * Body carrying one nullable PayId under the JSON key PayId.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName

data class CheckPayIDAgreementRequest(
    @SerializedName("PayId")
    val payId: String?
)
