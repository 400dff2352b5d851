/*
 * Holds an optional external and an optional internal funding account used when creating an
 * account.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

/**
 * Both default to null, so one, both or neither may be set.
 */
data class TransferAccountDetails(
    @SerializedName("ExternalFundingAccount")
    val externalFundingAccount: ExternalAccountForCreateAccount? = null,
    @SerializedName("InternalFundingAccount")
    val internalFundingAccount: InternalAccountForCreateAccount? = null
)
