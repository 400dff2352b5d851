package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Either list stays null when not set, which is distinct from empty.
 */
data class PayToPaymentSources(
    @field:JsonName("PayIDs") val payIDs: List<AgreementPayId>? = null,
    @field:JsonName("Accounts") val accounts: List<AgreementAccountSource>? = null,
)
