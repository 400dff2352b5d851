package com.valnonix.mobilebankingkit.api.request.rule

import cc.c_2

/**
 * disableRule defaults to null, which is distinct from an explicit false.
 */
data class RuleUpdateRequest(
    @field:c_2("Disable")
    val disableRule: Boolean? = null
)
