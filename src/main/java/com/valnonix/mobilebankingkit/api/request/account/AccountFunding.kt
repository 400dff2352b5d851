package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null, so an empty funding object can be built.
 */
data class AccountFunding(
    @JsonName("Amount")val amount: Double? = null,
    @JsonName("ExternalFundingAccount")  val externalFundingAccount: ExternalAccountForCreateAccount? = null,
    @JsonName("InternalFundingAccount")  val internalFundingAccount: InternalAccountForCreateAccount? = null,
)
