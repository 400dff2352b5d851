package com.valnonix.mobilebankingkit.api.response.rule

import json.JsonName

/** Per-rule criteria evaluation. */
data class RuleMetResponse(@JsonName("Rules") val ruleMetList: List<RuleMet>)
