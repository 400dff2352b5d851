/*
 * Carries a credential's id, its optional type and the new friendly name to give it.
 */
package com.valnonix.mobilebankingkit.api.request.vip

import com.google.gson.annotations.SerializedName
import status.CredentialType

/**
 * Only credentialType may be null.
 */
data class RenameCredentialRequest(
    @field:SerializedName("CredentialId") val credentialId: String,
    @field:SerializedName("CredentialType") val credentialType: CredentialType?,
    @field:SerializedName("CredentialFriendlyName") val credentialFriendlyName: String
)
