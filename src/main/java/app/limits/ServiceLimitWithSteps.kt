package app.limits

import cc.c_2

/**
 * Both properties are var, so either may be replaced after construction.
 */
data class ServiceLimitWithSteps(
    @c_2("ServiceLimit")
    var serviceLimit: ServiceLimit,
    @c_2("Steps")
    var steps: List<Double>,
)
