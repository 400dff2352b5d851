package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName

/** Per-rule criteria evaluation. */
data class RuleMetResponse(@SerializedName("Rules") val ruleMetList: List<RuleMet>)
