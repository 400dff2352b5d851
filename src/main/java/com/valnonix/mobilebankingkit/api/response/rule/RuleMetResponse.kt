package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName as JsonName

/** Per-rule criteria evaluation. */
data class RuleMetResponse(@JsonName("Rules") val ruleMetList: List<RuleMet>)
