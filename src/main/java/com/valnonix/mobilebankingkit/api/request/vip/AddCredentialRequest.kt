package com.valnonix.mobilebankingkit.api.request.vip

import cc.c_2
import status.AccountInfoView

/**
 * Every field defaults to null, so AddCredentialRequest() builds an instance with nothing set.
 */
data class AddCredentialRequest (
    @field:c_2("CredentialId") val credentialId: String? = null,
    @field:c_2("CredentialType") val type: AccountInfoView? = null,
    @field:c_2("CredentialFriendlyName") val friendlyName: String? = null,
    @field:c_2("SecurityCode") val securityCode: String? = null
)
