package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName as JsonName

/** Whether one rule's criteria were met. */
data class RuleMet(
  @JsonName("RuleType") val ruleType: RuleType,
  @JsonName("CriteriaMet") val criteriaMet: Boolean,
)
