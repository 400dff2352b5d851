package limitsteps

import app.limits.ServiceLimit

/**
 * One value the user may pick for [serviceLimit]. [disabled] steps can't be picked while another
 * value is waiting for approval; [pending] marks the value that is waiting.
 */
data class LimitStep(
    val serviceLimit: ServiceLimit,
    val value: Double,
    var selected: Boolean,
    val disabled: Boolean,
    val pending: Boolean,
)
