/*
 * Identifies a credential to deregister by its required id; its type may be null.
 */
package com.valnonix.mobilebankingkit.api.request.vip

import com.google.gson.annotations.SerializedName
import status.CredentialType

data class DeregisterCredentialRequest(
    @field:SerializedName("CredentialId") val credentialId: String,
    @field:SerializedName("CredentialType") val credentialType: CredentialType?
)
