package com.valnonix.mobilebankingkit.api.request.vip

import cc.c_2
import status.AccountInfoView

/**
 * Id and new friendly name are required; the type may be null without a default.
 */
data class RenameCredentialRequest(
    @field:c_2("CredentialId") val credentialId: String,
    @field:c_2("CredentialType") val credentialType: AccountInfoView?,
    @field:c_2("CredentialFriendlyName") val credentialFriendlyName: String
)
