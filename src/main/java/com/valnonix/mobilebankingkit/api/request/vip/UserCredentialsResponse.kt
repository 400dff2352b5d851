/*
 * Holds the VipCredential list read from the Credentials key; the list may be null.
 */
package com.valnonix.mobilebankingkit.api.request.vip

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.vip.VipCredential

data class UserCredentialsResponse(
    @field:SerializedName("Credentials") val credentials: List<VipCredential>?
)
