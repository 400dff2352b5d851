package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName

/** A rule with its id, name and description. */
data class RuleDto(
  @SerializedName("Id") val id: Int,
  @SerializedName("Name") val name: String,
  @SerializedName("Description") val description: String,
)
