package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName

/** Whether one rule's criteria were met. */
data class RuleMet(
  @SerializedName("RuleType") val ruleType: RuleType,
  @SerializedName("CriteriaMet") val criteriaMet: Boolean,
)
