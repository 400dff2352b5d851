/*
 * Carries an optional funding amount with an external or an internal source account, each null by
 * default, under Gson's capitalized JSON keys.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

data class AccountFunding(
    @SerializedName("Amount")val amount: Double? = null,
    @SerializedName("ExternalFundingAccount")  val externalFundingAccount: ExternalAccountForCreateAccount? = null,
    @SerializedName("InternalFundingAccount")  val internalFundingAccount: InternalAccountForCreateAccount? = null,
)
