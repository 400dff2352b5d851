package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The approver action is required, and the session id defaults to null.
 */
data class AgreementMultiSignActionRequest(
    @JsonName("ActionType")
    val actionType: AgreementMultiSignApproverActionType?,
    @JsonName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null,
)
