/*
 * Drives the transaction limits screen by fetching service limits, turning them into labelled list
 * items plus an optional footer, and pushing them to the view. The update, cancel and load actions
 * each set loading, launch a coroutine on the injected context, call the service and re-fetch the
 * limits. Each then rebuilds the list and registers or clears the selection listener based on the
 * response's allowsUpdate flag. showServiceLimit fills the shared serviceLimitItems list that
 * updateStep later reads and re-marks, so it has to run first.
 */
package com.valnonix.mobilebankingkit.ui.transactionlimits

import com.valnonix.mobilebankingkit.api.response.servicelimit.ServiceLimitResponse
import com.valnonix.mobilebankingkit.service.ServiceLimitService
import com.valnonix.mobilebankingkit.service.ThreatMetrixManager
import app.data.FeatureToggles
import app.auth.ErrorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import limitlabels.LimitLabels
import app.limits.ServiceLimit
import app.limits.ServiceLimitWithSteps
import app.limits.TransferType
import limitsteps.LimitStep
import limitsteps.LimitStepsAdapter
import limitsteps.ServiceLimitItemWrapper
import limitsteps.ServiceLimitNoteItem
import timber.log.Timber

class TransactionLimitsPresenter2(
    private val view: TransactionLimitsView,
    private val coroutineContext: CoroutineContext,
    private val serviceLimitService: ServiceLimitService,
    private val resourceProvider: LimitLabels,
    private val threatMetrixService: ThreatMetrixManager,
    private val configProvider: FeatureToggles
) : TransactionLimitsPresenter {
    /**
     * Holds the step rows and optional note row for the limit currently open in the selection
     * sheet; showServiceLimit rebuilds it and updateStep reuses it.
     */
    private val serviceLimitItems = ArrayList<LimitStepsAdapter.ServiceLimitListItem>()

    override fun requestUpdateTransactionLimit(newServiceLimit: ServiceLimit) {
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                // When the toggle is off this is null, so the copied limit is sent with a null
                // threatMetrixSessionId.
                val threatMetrixService: ThreatMetrixManager? = if (configProvider.isThreatMetrixEnabled()) {
                    threatMetrixService
                } else null
                serviceLimitService.updateServiceLimit(
                    newServiceLimit.copy(threatMetrixSessionId = threatMetrixService?.sessionId)
                )

                // The limits are fetched again after the update so the list shows the server's
                // state rather than the locally requested value.
                val response = serviceLimitService.getServiceLimits()
                val result = buildLimitItems(response)
                // The Boolean half of the pair is response.allowsUpdate, so the selection listener
                // stays registered only while the server allows updates.
                if (result.second) view.registerLimitSelectionListener() else view.clearLimitSelectionListener()
                view.setTransactionLimitItems(result.first)
                view.hideLimitSelectionSheet()
            } catch (exception: Exception) {
                val errorResponse = ErrorResponse.fromThrowable(exception)
                // Only code f00036, compared ignoring case and with inline errors enabled, becomes
                // a plain message; every other failure is logged and passed to showError.
                if (configProvider.isInlineErrorEnabled
                    && errorResponse.code.equals("f00036", true)
                ) {
                    view.showMessage(errorResponse.getLocalizedMessage())
                } else {
                    Timber.d(exception)
                    view.showError(exception)
                }
            } finally {
                // NonCancellable lets the suspending switch run even if the coroutine was
                // cancelled, so the loading indicator is always turned off.
                withContext(NonCancellable) {
                    view.setLoading(false)
                }
            }
        }
    }

    override fun hideProgress() {
        view.hideLimitSelectionSheet()
    }

    override fun updateStep(step: LimitStep) {
        // Every wrapper whose step equals the chosen one is marked selected and all others are
        // cleared, then the same list is re-sent to the view.
        serviceLimitItems.filterIsInstance<ServiceLimitItemWrapper>().forEach {
            it.step.selected = it.step == step
        }
        view.setTransactionLimitSteps(serviceLimitItems)
        val serviceLimit = step.serviceLimit

        // The chosen step value is written into its service limit as the requested limit before
        // the edit action is shown with it.
        serviceLimit.requestedLimit = step.value
        view.showEditAction(serviceLimit)
    }

    override fun requestCancelTransactionLimit(newServiceLimit: ServiceLimit) {
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                // Unlike the update path, every failure here is logged and shown with showError.
                serviceLimitService.cancelLimitRequest(newServiceLimit)

                val response = serviceLimitService.getServiceLimits()
                val result = buildLimitItems(response)
                if (result.second) view.registerLimitSelectionListener() else view.clearLimitSelectionListener()
                view.setTransactionLimitItems(result.first)
                view.hideLimitSelectionSheet()
            } catch (exception: Exception) {
                Timber.d(exception)
                view.showError(exception)
            } finally {
                withContext(NonCancellable) {
                    view.setLoading(false)
                }
            }
        }
    }

    override fun showServiceLimit(serviceLimit: ServiceLimitWithSteps) {
        // Cleared so rows from a previously opened limit do not remain.
        serviceLimitItems.clear()

        // Null means there is no pending request for this limit.
        val activeRequestedSteps = serviceLimit.serviceLimit.requestedLimit
        // Falls back to the current limit, e.g. current 1000 with no pending request gives a
        // requestLimit with requestedLimit 1000.
        val requestLimit: ServiceLimit =
            serviceLimit.serviceLimit.copy(
                requestedLimit = activeRequestedSteps
                    ?: serviceLimit.serviceLimit.currentLimit
            )

        // The current limit is appended when it is not one of the offered steps, e.g. steps [500,
        // 1000] with current 750 become [500, 1000, 750]; the list is not sorted.
        val allSteps = mutableListOf<Double>().apply {
            addAll(serviceLimit.steps)
        }.also {
            if (!it.contains(serviceLimit.serviceLimit.currentLimit))
                it.add(serviceLimit.serviceLimit.currentLimit)
        }

        // For current 1000, pending 2000 and steps [1000, 2000, 5000], the flags are 1000 → true,
        // true, false; 2000 → true, false, true; 5000 → false, true, false.
        allSteps.distinct().forEach { step ->
            serviceLimitItems += ServiceLimitItemWrapper(
                LimitStep(
                    requestLimit,
                    step,
                    step == serviceLimit.serviceLimit.currentLimit || step == activeRequestedSteps,
                    activeRequestedSteps != null && activeRequestedSteps != step,
                    step == activeRequestedSteps
                )
            )
        }

        // A null or unlisted type yields an empty string, which adds no note row.
        val noteTextRes = when (serviceLimit.serviceLimit.serviceLimitType) {
            TransferType.INTERNAL_TRANSFER -> resourceProvider.internalTransferNote
            TransferType.EXTERNAL_TRANSFER -> resourceProvider.externalTransferNote
            TransferType.BPAY -> resourceProvider.bpayNote
            TransferType.WITHDRAWAL -> resourceProvider.withdrawalNote
            TransferType.OUTBOUND_DIRECT_DEBIT -> resourceProvider.directDebitNote
            TransferType.OUTBOUND_DIRECT_CREDIT -> resourceProvider.directCreditNote
            else -> ""
        }

        if (noteTextRes.isNotBlank()) {
            serviceLimitItems += ServiceLimitNoteItem(noteTextRes)
        }

        view.setServiceName(getServiceLimitTypeLabel(serviceLimit.serviceLimit.serviceLimitType))
        // A pending request offers removal; otherwise the sheet offers editing.
        if (serviceLimit.serviceLimit.requestedLimit != null)
            view.showRemoveAction(requestLimit)
        else
            view.showEditAction(requestLimit)

        view.setTransactionLimitSteps(serviceLimitItems)
        view.expandLimitSelectionSheet()
    }

    override fun loadServiceLimits() {
        // The sheet is hidden before reloading, since its rows would describe a limit from the old
        // data.
        view.hideLimitSelectionSheet()
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val response = serviceLimitService.getServiceLimits()
                val result = buildLimitItems(response)
                if (result.second) view.registerLimitSelectionListener() else view.clearLimitSelectionListener()
                view.setTransactionLimitItems(result.first)
            } catch (exception: Exception) {
                Timber.d(exception)
                view.showError(exception)
            } finally {
                withContext(NonCancellable) {
                    view.setLoading(false)
                }
            }
        }
    }

    /**
     * Returns an empty string for null or any type not listed here.
     */
    private fun getServiceLimitTypeLabel(type: TransferType?): String {
        return when (type) {
            TransferType.INTERNAL_TRANSFER -> resourceProvider.internalTransferLabel
            TransferType.EXTERNAL_TRANSFER -> resourceProvider.externalTransferLabel
            TransferType.BPAY -> resourceProvider.bpayLabel
            TransferType.WITHDRAWAL -> resourceProvider.withdrawalLabel
            TransferType.OUTBOUND_DIRECT_DEBIT -> resourceProvider.directDebitLabel
            TransferType.OUTBOUND_DIRECT_CREDIT -> resourceProvider.directCreditLabel
            else -> ""
        }
    }

    /**
     * Limits with a null type are dropped, and each kept item carries allowsUpdate; a non-blank
     * footer note is appended last.
     */
    fun buildLimitItems(response: ServiceLimitResponse):
            Pair<MutableList<TransactionLimitsAdapter.LimitListItem>, Boolean> {
        val transactionLimits = ArrayList<TransactionLimitsAdapter.LimitListItem>()
        response.serviceLimits.filter { it.serviceLimit.serviceLimitType != null }.forEach {
            transactionLimits.add(
                LimitItem(
                    it,
                    getServiceLimitTypeLabel(it.serviceLimit.serviceLimitType),
                    response.allowsUpdate
                )
            )
        }

        resourceProvider.footerNote.takeIf { note -> note.isNotBlank() }
            ?.let { note ->
                transactionLimits.add(LimitsFooterItem(note))
            }
        // The second value tells callers whether to register or clear the limit selection listener.
        return Pair(transactionLimits, response.allowsUpdate)
    }
}
