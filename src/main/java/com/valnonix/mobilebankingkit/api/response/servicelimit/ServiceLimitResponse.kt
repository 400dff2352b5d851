/*
 * Gson model of a service-limit reply: whether member-level limit updates are allowed, the limit
 * period, and the limits with their steps.
 */
package com.valnonix.mobilebankingkit.api.response.servicelimit

import com.google.gson.annotations.SerializedName
import app.limits.LimitPeriod
import app.limits.ServiceLimitWithSteps

/**
 * Every parameter has a default, so Kotlin gives a no-argument constructor and JSON fields that
 * are absent keep these defaults.
 */
data class ServiceLimitResponse(
  @SerializedName("AllowMemberLevelLimitUpdates") val allowsUpdate: Boolean = false,
  @SerializedName("Period") val period: LimitPeriod? = null,
  @SerializedName("ServiceLimitsWithSteps") val serviceLimits: List<ServiceLimitWithSteps> = emptyList(),
)
