package com.valnonix.mobilebankingkit.ui.transactionlimits

import app.limits.ServiceLimit
import app.startup.BaseView
import limitsteps.LimitStepsAdapter

/**
 * The transaction limits screen as TransactionLimitsPresenter2 drives it: the list of limits, and
 * the sheet with the steps of the chosen one.
 */
interface TransactionLimitsView : BaseView {
    fun clearLimitSelectionListener()
    fun expandLimitSelectionSheet()
    fun hideLimitSelectionSheet()
    fun registerLimitSelectionListener()
    fun setLoading(enabled: Boolean)
    fun setServiceName(title: String)
    fun setTransactionLimitItems(transactionLimitItems: List<TransactionLimitsAdapter.LimitListItem>)
    fun setTransactionLimitSteps(transactionLimitSteps: List<LimitStepsAdapter.ServiceLimitListItem>)
    fun showEditAction(serviceLimit: ServiceLimit)
    fun showRemoveAction(serviceLimit: ServiceLimit)
}
