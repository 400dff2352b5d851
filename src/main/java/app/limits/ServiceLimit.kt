package app.limits

import cc.c_2

/**
 * Every field has a default, so an absent currentLimit reads as 0.0.
 */
data class ServiceLimit(
    @c_2("ServiceLimitType")
    val serviceLimitType: TransferType? = null,
    @c_2("CurrentLimit")
    val currentLimit: Double = 0.0,
    @c_2("RequestedLimit")
    var requestedLimit: Double? = null,
    @c_2("SelfServeLimit")
    val selfServeLimit: Double? = null,
    @c_2("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null,
)
