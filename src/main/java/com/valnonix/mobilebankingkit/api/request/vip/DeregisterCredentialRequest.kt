package com.valnonix.mobilebankingkit.api.request.vip

import cc.c_2
import status.AccountInfoView

/**
 * CredentialId is required; the type may be null but has no default.
 */
data class DeregisterCredentialRequest(
    @field:c_2("CredentialId") val credentialId: String,
    @field:c_2("CredentialType") val credentialType: AccountInfoView?
)
