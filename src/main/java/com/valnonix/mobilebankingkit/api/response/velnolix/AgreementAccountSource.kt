/*
 * Maps one account entry of a JSON response through Gson serialized names; every property is
 * nullable with a null default, so a key missing from the JSON leaves that property null.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import app.account.enums.AccountStatus
import app.resources.AccountType
import com.google.gson.annotations.SerializedName

/**
 * AccountType and AccountStatus are read straight from their JSON values by Gson.
 */
data class AgreementAccountSource(
    @SerializedName("AccountNumber") val accountNumber: String? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("CurrentBalance") val currentBalance: Double? = null,
    @SerializedName("AvailableBalance") val availableBalance: Double? = null,
    @SerializedName("ApplicationType") val applicationType: String? = null,
    @SerializedName("AccountType") val accountType: AccountType? = null,
    @SerializedName("AccountStatus") val accountStatus: AccountStatus? = null,
    @SerializedName("NumberOfSignatures") val numberOfSignatures: Int? = null,
)
