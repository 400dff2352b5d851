package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName as JsonName

/** A list of [RuleDto]s. */
data class GetRulesResponse(@JsonName("Rules") val rules: List<RuleDto>)
