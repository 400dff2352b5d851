package com.valnonix.mobilebankingkit.api.request.velnolix

import json.JsonName

/**
 * displayStatus is nullable but has no default, so callers must pass it, even as null.
 */
internal data class GetAgreementsRequest(
    @JsonName("DisplayStatus")
    val displayStatus: AgreementDisplayStatus?,
)
