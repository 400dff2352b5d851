package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName as JsonName

/** A rule with its id, name and description. */
data class RuleDto(
  @JsonName("Id") val id: Int,
  @JsonName("Name") val name: String,
  @JsonName("Description") val description: String,
)
