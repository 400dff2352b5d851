/*
 * Loads one transfer request through TransferRequestService and turns it into view calls: status
 * labels, button states, a date and receipt message, and an ordered list of detail rows.
 * loadRequest fetches the request, records the amount-check state in three mutable fields, then
 * calls renderDetails. approve, cancel and reject all go through performTransferAction, which
 * sends the action, renders the returned request and receipt, and reloads through loadRequest if
 * that fails. onApprove reads the state that loadRequest stored, so it depends on a finished load.
 * Each call opens its own CoroutineScope on the injected context, and view calls are made from
 * inside those coroutines.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import analytics.EventSink
import app.data.FeatureToggles
import app.raltavo.RaltaVoWarnings
import app.util.DateFormats
import app.util.formatCurrency
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.request.transferrequest.PendingTransferRequestAction
import com.valnonix.mobilebankingkit.api.response.transferrequest.Receipt
import com.valnonix.mobilebankingkit.model.transferrequest.BPayTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.ExternalTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.InstitutionTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.MembershipTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.NppTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest
import com.valnonix.mobilebankingkit.service.TransferRequestService
import labels.StringProvider
import model.status.OrderStatus
import model.status.PaymentStatus
import model.status.PayeeType
import model.status.ReviewStatus
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both the fetch and the action calls identify the request by the limitAmount and transferType
 * passed in here, so one presenter instance serves exactly one request.
 */
internal class M2STransferRequestDetailsPresenter(
    private val view: M2sTransferDetailsView,
    private val coroutineContext: CoroutineContext,
    private val limitAmount: Double,
    private val transferType: PayeeType?,
    private val configProvider: FeatureToggles,
    private val analyticsController: EventSink,
    private val resourceProvider: StringProvider,
    private val transferRequestService: TransferRequestService
) {
    /**
     * Set only by loadRequest, and only when RaltaVoWarnings.isFraudCheckRequired holds; it stays
     * false otherwise, so onApprove goes straight to approve().
     */
    private var limitExceeded = false
    /**
     * Stays null until loadRequest gets a non-null result from isNewPayeeForRaltaVoWarningM2S;
     * renderDetails treats null as "no override decision yet" and takes its other branch.
     */
    private var hasLimitOverride: Boolean? = null
    /**
     * Amount copied from the last loaded request that needed the check, passed to view.showAmount
     * by onApprove.
     */
    private var requestAmount: Double? = null

    /**
     * The three formatters are built once at construction from configured patterns; an invalid
     * pattern makes DateTimeFormatter.ofPattern throw here, before any request is shown.
     */
    private val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern(
        configProvider.dateFormatPattern,
        Locale.ENGLISH
    )

    private val createDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern(
        configProvider.createDateFormatPattern,
        Locale.ENGLISH
    )

    private val updateDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern(
        configProvider.updateDateFormatPattern,
        Locale.ENGLISH
    )

    /**
     * Performs a transfer action (approve, cancel or reject) and updates the UI accordingly.
     * On success, renders the updated transfer details and shows a cancellation message.
     * On failure, fetches and displays the latest transfer request details along with the error.
     * Finally, clears any cached requests.
     *
     * @param action The action to perform on the transfer request (APPROVED, CANCELLED or REJECTED).
     * @param note Optional note to include with the action (e.g., rejection reason).
     */
    private fun performTransferAction(
        action: PendingTransferRequestAction,
        note: String?
    ) {
        // The overlay is hidden on success below, or by the loadRequest call in the failure path.
        view.setLoadingOverlayVisible(true)

        val scope = CoroutineScope(coroutineContext)
        scope.launch {
            try {
                val response = transferRequestService.actionOnTransferRequest(
                    requestId = limitAmount,
                    action = action,
                    note = note,
                    payeeType = transferType
                )
                // The receipt is passed only from this path, so renderDetails includes the receipt
                // number in its message and logs the footer label only after an action.
                renderDetails(response.transferRequest, response.receipt)
                view.setLoadingOverlayVisible(false)
                // Runs for every action type, including approve and reject, once the response has
                // been rendered.
                view.showCancelled()
            } catch (ex: Exception) {
                // Reloads so the screen shows the request's server state after a failed action;
                // loadRequest launches its own coroutine, so the error below may be shown before
                // the reload finishes.
                loadRequest()
                view.showError(ex)
            } finally {
                // Clear the cache even if the coroutine was cancelled
                withContext(NonCancellable) {
                    // Runs after success, failure or cancellation, so hasCachedRequests in
                    // onReceiptAction reflects that an action was attempted.
                    transferRequestService.invalidateCache()
                }
            }
        }
    }

    /**
     * Renders the transfer request details on the view based on its status and type.
     * Handles different UI states (pending, approved, stopped, etc.), updates action labels,
     * formats display values, and configures the detail items list.
     *
     * @param request The transfer request to display.
     * @param receipt The associated receipt, if available.
     */
    private fun renderDetails(request: TransferRequest, receipt: Receipt?) {
        // Logs the footer label when a receipt exists (after an action) and the date label on a
        // plain load.
        analyticsController.onMessage(if (receipt != null) resourceProvider.footer else resourceProvider.dateLabel)

        // Only PENDING, APPROVED and STOPPED groups change the view; any other group leaves it as
        // it is.
        when (request.requestStatusGroup) {
            OrderStatus.PENDING -> {
                view.hideProgress()
            }

            OrderStatus.APPROVED -> {
                view.showRetry()
            }

            OrderStatus.STOPPED -> {
                view.showRetryPrompt()
            }

            else -> {

            }
        }

        when (request.requestStatus) {
            PaymentStatus.PENDING -> {
                view.setActionLabel(resourceProvider.cancelLabel)
            }

            PaymentStatus.APPROVED -> {
                view.setActionLabel(resourceProvider.buttonLabel)
            }

            PaymentStatus.REJECTED -> {
                view.setActionLabel(resourceProvider.hint)
            }

            PaymentStatus.CANCELLED -> {
                view.setActionLabel(resourceProvider.nextLabel)
            }

            PaymentStatus.FAILED -> {
                view.setActionLabel(resourceProvider.emptyText)
            }

            PaymentStatus.EXPIRED -> {
                view.setActionLabel(resourceProvider.frequencyLabel)
            }

            else -> {}
        }

        // With the check required and the toggle on: after a load that set hasLimitOverride, the
        // button follows limitExceeded and submit follows the override flag; before that, the
        // button needs both canReject and canApprove to be true.
        if (RaltaVoWarnings.isFraudCheckRequired(request) && configProvider.isLimitOverrideEnabled) {
            if (hasLimitOverride != null) {
                view.setButtonEnabled(limitExceeded)
                hasLimitOverride?.let {
                    view.setSubmitEnabled(it)
                }
            } else {
                view.setButtonEnabled(request.canReject == true && request.canApprove == true)
                view.showPending()
            }
        } else {
            view.setButtonEnabled(false)
        }

        // A null status is treated as PENDING, so the expiry date is shown; this when has no else,
        // so it must cover every PaymentStatus value.
        val requestStatus = request.requestStatus ?: PaymentStatus.PENDING
        val requestDate = when (requestStatus) {
            PaymentStatus.PENDING -> {
                request.expiryDate
            }

            PaymentStatus.APPROVED, PaymentStatus.REJECTED, PaymentStatus.CANCELLED, PaymentStatus.FAILED, PaymentStatus.EXPIRED -> {
                request.modifiedDate
            }
        }

        // Nothing is shown when the chosen date is null. Example: date "12 Mar" with receipt "R1"
        // gives "12 Mar", payOnLabel, "R1"; without a receipt only the formatted date remains, and
        // blank parts are dropped.
        requestDate?.let { date ->
            val receiptNumber = (receipt)?.receiptNumber

            val message = listOf(
                DateFormats.formatDate(date, dateFormat), receiptNumber
            ).filterNot { it.isNullOrBlank() }.joinToString(resourceProvider.payOnLabel.toString())

            view.showMessage(message)
        }

        val account = request.transferRequestDescription
        // Builds the payee row. For a BSB of "062000" and account "12345678" the text is "062000 |
        // 12345678"; if both are blank, nullIfBlank returns null and no row is made. NPP alias
        // payments show the alias identifier instead.
        val accountInfo = when (request) {
            is NppTransferRequest -> {
                if (request.transferRequestType != PayeeType.NPP_TO_ALIAS) {
                    listOf(request.toAccount?.bsb, request.toAccount?.accountNumber).filterNot { it.isNullOrBlank() }
                        .joinToString(" | ").nullIfBlank()
                } else {
                    request.toAlias?.identifier
                }
            }

            is ExternalTransferRequest -> {
                listOf(request.toAccount?.bsb, request.toAccount?.accountNumber).filterNot { it.isNullOrBlank() }
                    .joinToString(" | ").nullIfBlank()
            }

            is InstitutionTransferRequest -> {
                request.toAccountNumber?.let {
                    resourceProvider.formatAmount(it, configProvider.isMaskingEnabled)
                }
            }

            is BPayTransferRequest -> {
                listOf(request.billerCode, request.billerCrn).filterNot { it.isNullOrBlank() }
                    .joinToString(" | ").nullIfBlank()
            }

            is MembershipTransferRequest -> {
                request.toAccount?.let {
                    resourceProvider.formatAmount(it, configProvider.isMaskingEnabled)
                }
            }

            else -> {
                null
            }
        }?.let { text ->
            DetailItem(
                resourceProvider.getDescriptionFor(request.transferRequestType), account, listOf(text)
            )
        }

        // The amount row is always added, even when transferAmount is null.
        val requestAmount =
            DetailItem(resourceProvider.appName, request.transferAmount?.formatCurrency())

        // An empty description gives no row; membership requests use lodgementReference instead of
        // description.
        val plainText = when (request) {
            is NppTransferRequest -> request.description
            is ExternalTransferRequest -> request.description
            is InstitutionTransferRequest -> request.description
            is BPayTransferRequest -> request.description
            is MembershipTransferRequest -> request.lodgementReference
            else -> null
        }?.takeIf { it.isNotEmpty() }

        val description = plainText?.let { DetailItem(resourceProvider.defaultLabel, it) }

        // The row appears if either the account or its description exists; the account number is
        // formatted with masking when the config enables it.
        val fromAccountItem = if (request.fromAccount != null || request.fromAccountDescription != null) {
            DetailItem(
                resourceProvider.getLabelFor(request.transferRequestType),
                request.fromAccountDescription,
                request.fromAccount?.let { listOf(resourceProvider.formatAmount(it, configProvider.isMaskingEnabled)) })
        } else null

        // The created date becomes a sub-line only when formatDate returns a value.
        val createdBy = if (!request.createdByName.isNullOrBlank()) {
            DetailItem(
                resourceProvider.errorMessage,
                request.createdByName,
                request.createdDate?.let { date -> DateFormats.formatDate(date, createDateFormat)?.let { listOf(it) } }
            )
        } else null

        // A null approvalsRequired counts as 0, so the approvers row needs both a positive count
        // and at least one responder.
        val approvalsRequired = request.approvalsRequired ?: 0
        val responders = request.responders.orEmpty()
        val pendingApprovers = if (approvalsRequired > 0 && responders.isNotEmpty()) {
            RespondersItem(
                resourceProvider.getFormattedMessage(approvalsRequired, approvalsRequired.toString()),
                responders
            )
        } else null

        // Only NPP requests carry an end-to-end id; blank ids are dropped.
        val endToEndId = if (request is NppTransferRequest) {
            request.endToEndId?.nullIfBlank()?.let {
                DetailItem(resourceProvider.title, it)
            }
        } else null

        // A non-blank cancellation reason wins. Otherwise the non-blank reasons of responders who
        // rejected are joined one per line, and an empty result is dropped by nullIfBlank below.
        val reason =
            request.cancellationReason.takeIf { !it.isNullOrBlank() } ?: request.responders?.filter {
                it.action == ReviewStatus.Rejected && !it.reason.isNullOrBlank()
            }?.map { it.reason }?.joinToString("\n")
        val statusItem = reason?.nullIfBlank()?.let {
            DetailItem(resourceProvider.statusLabel, it)
        }

        // Compares the raw status, so a null status gets no expiry row here even though it was
        // treated as PENDING above.
        val updatedDate = if (request.requestStatus == PaymentStatus.PENDING) {
            request.expiryDate?.let { date ->
                DetailItem(resourceProvider.subtitle, updateDateFormat.format(date))
            }
        } else null

        var listItems = mutableListOf<RequestDetailsAdapter.ListItem>()

        // Both branches add rows in the same order; only the else branch adds the end-to-end id
        // row, which can be non-null only for NPP requests.
        when (request.transferRequestType) {
            PayeeType.BPAY, PayeeType.MEMBER -> {
                accountInfo?.let { listItems.add(it) }
                listItems.add(requestAmount)
                description?.let { listItems.add(it) }
                fromAccountItem?.let { listItems.add(it) }

                createdBy?.let { listItems.add(it) }
                pendingApprovers?.let { listItems.add(it) }

                statusItem?.let { listItems.add(it) }
                updatedDate?.let { listItems.add(it) }
            }

            else -> {
                accountInfo?.let { listItems.add(it) }
                listItems.add(requestAmount)
                description?.let { listItems.add(it) }
                fromAccountItem?.let { listItems.add(it) }

                createdBy?.let { listItems.add(it) }
                pendingApprovers?.let { listItems.add(it) }
                endToEndId?.let { listItems.add(it) }

                statusItem?.let { listItems.add(it) }
                updatedDate?.let { listItems.add(it) }
            }
        }

        listItems.let { items ->
            view.showItems(items)

            view.setSwipeRefreshing(
                request.canCancel == true || request.canReject == true || request.canReject == true || request.canApprove == true
            )

            // The first matching flag wins: canCancel takes precedence, both reject and approve
            // together give the loaded-details state, and no permission at all gives the no-data
            // state.
            when {
                request.canCancel == true -> {
                    view.dismissDialog()
                }

                request.canReject == true && request.canApprove == true -> {
                    view.showDetailsLoaded()
                }

                request.canReject == true -> {
                    view.dismissDialog()
                }

                request.canApprove == true -> {
                    view.dismissDialog()
                }

                else -> {
                    view.showNoData()
                }
            }
        }
    }

    /**
     * Logs the event and then sends APPROVED without a note; it skips the amount check, which
     * onApprove applies.
     */
    fun approve() {
        analyticsController.onEvent(
            resourceProvider.amountLabel, resourceProvider.confirmLabel, null
        )

        performTransferAction(
            action = PendingTransferRequestAction.APPROVED,
            note = null
        )
    }

    /**
     * When the last load found the amount over the threshold, the view is given the override flag
     * and amount instead of approving at once.
     */
    fun onApprove() {
        if (limitExceeded) {
            view.showAmount(this.hasLimitOverride, requestAmount)
        } else {
            approve()
        }
    }

    fun onReceiptAction() {
        // Shows the confirmation when the service has no cached requests, and closes the screen
        // when it has some.
        if (!transferRequestService.hasCachedRequests()) {
            view.showConfirmation()
        } else {
            view.close()
        }
    }

    /**
     * Logs the event and sends CANCELLED without a note.
     */
    fun cancel() {
        analyticsController.onEvent(
            resourceProvider.amountLabel, resourceProvider.successMessage, null
        )
        performTransferAction(
            action = PendingTransferRequestAction.CANCELLED,
            note = null
        )
    }

    /**
     * Fetches the transfer request by ID and displays its details.
     */
    fun loadRequest() {
        view.setLoadingOverlayVisible(true)

        val scope = CoroutineScope(coroutineContext)
        scope.launch {
            try {
                // Any exception here, including one thrown while rendering, goes to the catch
                // block, which logs it, shows it and hides the overlay.
                val request = transferRequestService.getTransferRequest(limitAmount, transferType)

                // The amount-check fields are updated only for requests that need the check;
                // otherwise they keep the values from any earlier load.
                if (RaltaVoWarnings.isFraudCheckRequired(request)) {
                    requestAmount = request.transferAmount
                    val hasLimitOverride = RaltaVoWarnings.isNewPayeeForRaltaVoWarningM2S(request)
                    if (hasLimitOverride != null) {
                        this@M2STransferRequestDetailsPresenter.hasLimitOverride = hasLimitOverride
                        request.transferAmount?.let {
                            // limitExceeded changes only when both the override flag and the
                            // amount are present.
                            limitExceeded = RaltaVoWarnings.isAmountAboveThreshold(hasLimitOverride, it)
                        }
                    }
                }

                renderDetails(request, null)
                view.setLoadingOverlayVisible(false)

            } catch (ex: Exception) {
                Timber.e(ex)

                view.showError(ex)
                view.setLoadingOverlayVisible(false)
            }
        }
    }

    fun onClose() {
        // Delegates closing to the view without touching the service or its cache.
        view.showSuccess()
    }

    fun reject(reason: String?) {
        // The reason is sent as the action note; it may be null.
        performTransferAction(
            action = PendingTransferRequestAction.REJECTED,
            note = reason
        )
    }
}
