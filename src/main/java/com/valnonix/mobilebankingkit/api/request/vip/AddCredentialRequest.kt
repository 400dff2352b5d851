/*
 * Describes a credential to add, with each property written by Gson under the capitalized key in
 * its annotation.
 */
package com.valnonix.mobilebankingkit.api.request.vip

import com.google.gson.annotations.SerializedName
import status.CredentialType

/**
 * Every field is nullable and defaults to null, so any subset can be set; type maps to
 * CredentialType.
 */
data class AddCredentialRequest (
    @field:SerializedName("CredentialId") val credentialId: String? = null,
    @field:SerializedName("CredentialType") val type: CredentialType? = null,
    @field:SerializedName("CredentialFriendlyName") val friendlyName: String? = null,
    @field:SerializedName("SecurityCode") val securityCode: String? = null
)
