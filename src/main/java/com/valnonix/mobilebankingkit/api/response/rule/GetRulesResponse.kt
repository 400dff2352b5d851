package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName

/** A list of [RuleDto]s. */
data class GetRulesResponse(@SerializedName("Rules") val rules: List<RuleDto>)
