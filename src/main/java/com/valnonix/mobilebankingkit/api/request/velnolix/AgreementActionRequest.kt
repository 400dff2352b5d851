package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The session id is optional and is null unless the caller supplies one.
 */
data class AgreementActionRequest(
    @JsonName("ActionType")
    val actionType: UserAgreementAction?,
    @JsonName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null
)
