/*
 * Gson-mapped response with one flag saying whether a linked agreement exists.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName

data class LinkedPayIdAgreement(
    @field:SerializedName("HasLinkedAgreement") val hasLinkedAgreement: Boolean = false,
)
