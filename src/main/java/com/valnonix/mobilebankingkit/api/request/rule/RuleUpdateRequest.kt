/*
 * Request body holding one optional flag, serialized under key Disable.
 */
package com.valnonix.mobilebankingkit.api.request.rule

import com.google.gson.annotations.SerializedName

data class RuleUpdateRequest(
    @field:SerializedName("Disable")
    val disableRule: Boolean? = null
)
