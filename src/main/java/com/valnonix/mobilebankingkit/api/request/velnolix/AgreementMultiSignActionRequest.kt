/*
 * Body for a multi-sign approver action, with an optional session id that defaults to null.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName

data class AgreementMultiSignActionRequest(
    @SerializedName("ActionType")
    val actionType: AgreementMultiSignApproverActionType?,
    @SerializedName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null,
)
