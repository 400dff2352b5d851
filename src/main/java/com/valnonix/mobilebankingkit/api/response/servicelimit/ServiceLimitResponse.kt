package com.valnonix.mobilebankingkit.api.response.servicelimit

import com.google.gson.annotations.SerializedName as JsonName
import app.limits.LimitPeriod
import app.limits.ServiceLimitWithSteps

/**
 * Each field has a default: no member-level updates, no period, no limits.
 */
data class ServiceLimitResponse(
  @JsonName("AllowMemberLevelLimitUpdates") val allowsUpdate: Boolean = false,
  @JsonName("Period") val period: LimitPeriod? = null,
  @JsonName("ServiceLimitsWithSteps") val serviceLimits: List<ServiceLimitWithSteps> = emptyList(),
)
