/*
 * Gson-mapped response listing PayID and account payment sources; either list can be null.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName

data class PayToPaymentSources(
    @field:SerializedName("PayIDs") val payIDs: List<AgreementPayId>? = null,
    @field:SerializedName("Accounts") val accounts: List<AgreementAccountSource>? = null,
)
