package com.valnonix.mobilebankingkit.api.response.velnolix

import app.account.enums.AccountStatus
import app.resources.AccountType
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable with a null default, so a response missing any key still deserializes;
 * callers must handle null balances and status.
 */
data class AgreementAccountSource(
    @JsonName("AccountNumber") val accountNumber: String? = null,
    @JsonName("Description") val description: String? = null,
    @JsonName("CurrentBalance") val currentBalance: Double? = null,
    @JsonName("AvailableBalance") val availableBalance: Double? = null,
    @JsonName("ApplicationType") val applicationType: String? = null,
    @JsonName("AccountType") val accountType: AccountType? = null,
    @JsonName("AccountStatus") val accountStatus: AccountStatus? = null,
    @JsonName("NumberOfSignatures") val numberOfSignatures: Int? = null,
)
