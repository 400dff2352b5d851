package com.valnonix.mobilebankingkit.api.request.account

import cc.c_2

/**
 * Both funding sources default to null; construction accepts either, both or neither.
 */
data class TransferAccountDetails(
    @c_2("ExternalFundingAccount")
    val externalFundingAccount: ExternalAccountForCreateAccount? = null,
    @c_2("InternalFundingAccount")
    val internalFundingAccount: InternalAccountForCreateAccount? = null
)
