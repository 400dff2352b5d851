/*
 * Request body pairing a nullable agreement action with an optional session id that defaults to
 * null.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName

data class AgreementActionRequest(
    @SerializedName("ActionType")
    val actionType: UserAgreementAction?,
    @SerializedName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null
)
