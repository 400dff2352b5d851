package limitsteps

/** A step row of the limit selection sheet. */
data class ServiceLimitItemWrapper(val step: LimitStep) : LimitStepsAdapter.ServiceLimitListItem
