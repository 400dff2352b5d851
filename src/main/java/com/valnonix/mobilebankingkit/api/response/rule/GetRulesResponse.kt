package com.valnonix.mobilebankingkit.api.response.rule

import json.JsonName

/** A list of [RuleDto]s. */
data class GetRulesResponse(@JsonName("Rules") val rules: List<RuleDto>)
