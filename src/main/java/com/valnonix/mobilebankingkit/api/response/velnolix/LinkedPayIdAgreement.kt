package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Defaults to false, meaning no linked agreement, when not set.
 */
data class LinkedPayIdAgreement(
    @field:JsonName("HasLinkedAgreement") val hasLinkedAgreement: Boolean = false,
)
