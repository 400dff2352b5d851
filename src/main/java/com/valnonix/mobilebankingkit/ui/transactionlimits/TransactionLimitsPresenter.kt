package com.valnonix.mobilebankingkit.ui.transactionlimits

import app.limits.ServiceLimit
import app.limits.ServiceLimitWithSteps
import limitsteps.LimitStep

/**
 * What the transaction limits screen asks of its presenter.
 */
interface TransactionLimitsPresenter {
    fun loadServiceLimits()
    fun showServiceLimit(serviceLimit: ServiceLimitWithSteps)
    fun updateStep(step: LimitStep)
    fun hideProgress()
    fun requestUpdateTransactionLimit(newServiceLimit: ServiceLimit)
    fun requestCancelTransactionLimit(newServiceLimit: ServiceLimit)
}
