/*
 * Drives a payment review screen: it builds display rows from the current Payment, keeps the
 * view's submit, edit and progress controls in step, and submits the payment through a service
 * chosen by payment type and payee class. The mutable `payment` field is the shared state.
 * onCreate and bindPayment stamp a fresh reference code on it, then call updateSignatories, which
 * fetches signatories in a coroutine and copies them into `payment`. refreshItems then rebuilds
 * the rows and updateView sets the button state. onSubmitPressed sets `processing` and routes to a
 * make* method, which launches a coroutine and calls either the transfer-request service (when
 * signatories are present) or a direct payment service. The result goes to finishPayment, or to
 * handleError if anything fails.
 */
package app.paymentreview

import timber.log.Timber
import analytics.EventSink
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.status2.PaymentType
import app.util.nullIfBlank
import app.util.formatCurrency
import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestPaymentResponse
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.transaction.LaterPayment
import com.valnonix.mobilebankingkit.model.transaction.PaymentSchedule
import com.valnonix.mobilebankingkit.model.transaction.RecurringPayment
import com.valnonix.mobilebankingkit.model.transaction.Transaction
import com.valnonix.mobilebankingkit.model.transaction.receipt.PaymentReceipt
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.AliasService
import com.valnonix.mobilebankingkit.service.BPayService
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.ManagePayeeService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.PayeeService
import com.valnonix.mobilebankingkit.service.TransactionCreationService
import com.valnonix.mobilebankingkit.service.TransferRequestService
import app.history.TransactionHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import account.AccountUpdateAction
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * originalPayment is non-null only when an existing payment is being edited. updateView compares
 * it with `payment` by equality, buildReviewItems uses it to drop the edit step from the from and
 * to rows, and onStepChanged passes its presence to the schedule editor.
 */
class PaymentReviewPresenter(
    private val view: PaymentReceiptView,
    private val coroutineContext: CoroutineContext,
    private var payment: Payment,
    private val originalPayment: Payment?,
    private val payeeService: PayeeService,
    private val nppService: PaymentConfigService,
    private val transactionCreationService: TransactionCreationService,
    private val transferRequestService: TransferRequestService,
    private val accountService: AccountService,
    private val aliasService: AliasService,
    private val bPayService: BPayService,
    private val deviceService: DeviceService2,
    private val configProvider: FeatureToggles,
    private val analyticsController: EventSink,
    private val resourceProvider: PaymentStrings,
    private val configService: ConfigurationService
) : PaymentActions {

    /**
     * Set from submit until finishPayment or handleError clears it; while it is true, onDestroy
     * does not hand the payment back to the view.
     */
    private var processing = false
    /**
     * The pattern comes from the toggles. A fixed English locale keeps month and day names the
     * same on every device, and every date row uses this one formatter.
     */
    private val dateFormat = SimpleDateFormat(configProvider.reviewDateFormat(), Locale.ENGLISH)
    /**
     * Holds the last list built by refreshItems. setPaymentEnabled re-flags these same objects
     * instead of rebuilding, so edits made through copy() are not shown until the next refresh.
     */
    private var reviewItems: List<PaymentReviewItem> = mutableListOf()

    /**
     * Clearing processing first re-enables the controls and reruns updateView before the message
     * appears. The dedicated dialog is used only when its toggle is on and the error code matches
     * the one fixed code, compared case-insensitively; every other error goes to showError.
     */
    private fun handleError(e: Throwable) {
        Timber.e(e)
        setProcessing(false)
        val errorResponse = ErrorResponse.fromThrowable(e)
        if (configProvider.isErrorCodeDialogEnabled() &&
            errorResponse.code.equals("f00036", ignoreCase = true)
        ) {
            view.showErrorCodeDialog(errorResponse.getLocalizedMessage())
        } else {
            view.showError(errorResponse.getLocalizedMessage())
        }
    }

    /**
     * Picks the submit state and label in three cases. When editing and nothing changed, submit is
     * disabled, the no-changes note shows, and the label is left untouched. When editing with
     * changes, submit is enabled with an update label. For a new payment, only the label changes:
     * now versus schedule wording, and transfer versus payment wording. For example, a new
     * TRANSFER_FUND with no schedule gets the transfer-now text.
     */
    private fun updateView() {
        // Recomputed on every call because `payment` can be replaced by bindPayment,
        // updateSignatories or selectPaymentStep.
        view.setFastPayment(nppService.isFastPayment(payment))
        val original = originalPayment
        when {
            // Relies on Payment's equals. Any field that differs, including signatories or the
            // consent flag copied in elsewhere, counts as a change.
            original != null -> if (payment == original) {
                view.setSubmitEnabled(false)
                view.setNoChangesVisible(true)
            } else {
                view.setSubmitEnabled(true)
                view.setNoChangesVisible(false)
                when (payment.paymentType) {
                    PaymentType.TRANSFER, PaymentType.TRANSFER_FUND ->
                        view.setSubmitButtonText(resourceProvider.updateTransferButtonText())
                    else ->
                        view.setSubmitButtonText(resourceProvider.updatePaymentButtonText())
                }
            }
            payment.paymentSchedule == null -> when (payment.paymentType) {
                PaymentType.TRANSFER, PaymentType.TRANSFER_FUND ->
                    view.setSubmitButtonText(resourceProvider.transferNowButtonText())
                else ->
                    view.setSubmitButtonText(resourceProvider.payNowButtonText())
            }
            else -> when (payment.paymentType) {
                PaymentType.TRANSFER, PaymentType.TRANSFER_FUND ->
                    view.setSubmitButtonText(resourceProvider.scheduleTransferButtonText())
                else ->
                    view.setSubmitButtonText(resourceProvider.schedulePaymentButtonText())
            }
        }
    }

    private fun setProcessing(processing: Boolean) {
        this.processing = processing
        view.setEditButtonVisible(!processing && isPaymentValid())
        view.setProgressVisible(processing)
        view.setSubmitEnabled(!processing)
        if (!processing) {
            updateView()
        }
    }

    /**
     * Shows the overlay, asks for the additional signatory count, and requests names only when
     * that count is positive. A failed name lookup falls back to an empty list, which leaves
     * signatories null, so a later submit goes to the direct service rather than a transfer
     * request. A failed count lookup shows an error and leaves submit disabled. `refresh` becomes
     * the editable flag passed to refreshItems.
     */
    private fun updateSignatories(refresh: Boolean) {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            var signatoryCountFailed = false
            try {
                // A count of zero or less means no extra approvers, so the name request is skipped
                // and signatories end up null.
                val hasLimit = accountService.getAdditionalSignatoryCount(payment)
                val signatoriesData = if (hasLimit <= 0) {
                    emptyList()
                } else {
                    try {
                        accountService.getAccountSignatories(payment.fromAccount?.accountNumber)
                    } catch (e: Exception) {
                        emptyList()
                    }
                }

                // A blank name gives null, which mapNotNull removes.
                val signatoryNames = signatoriesData.mapNotNull {
                    listOfNotNull(it.name)
                        .filter { name -> !name.isBlank() }
                        .joinToString(" ")
                        .nullIfBlank()
                }

                // The pair is set only when both the count and the names are present. For example,
                // a count of 2 with two non-blank names stores (2, names). A count of 2 with no
                // usable names, or a count of 0, stores null.
                payment = payment.copy(
                    signatories = if (hasLimit > 0 && signatoryNames.isNotEmpty()) {
                        hasLimit to signatoryNames
                    } else {
                        null
                    }
                )
            } catch (e: Exception) {
                Timber.e(e)
                // Read in the finally block after refreshItems, because updateView inside it can
                // enable submit for a changed edit; disabling afterwards keeps submit off when the
                // count is unknown.
                signatoryCountFailed = true
                view.showError(ErrorResponse.fromThrowable(e).getLocalizedMessage())
            } finally {
                // NonCancellable lets the rows rebuild and the overlay hide even if the scope is
                // cancelled while the lookup is in flight.
                withContext(NonCancellable) {
                    refreshItems(refresh)
                    if (signatoryCountFailed) {
                        view.setSubmitEnabled(false)
                    }
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    /**
     * Returns null when the account has no number; callers turn that into an empty body with
     * orEmpty. Otherwise the first line is the number, formatted when the toggle is on. The second
     * line is the current balance when isBalance is true (the to account) or the available balance
     * otherwise (the from account). A missing balance leaves a one-line list.
     */
    private fun buildAccountDetails(
        account: AccountBasicData,
        isBalance: Boolean
    ): MutableList<CharSequence>? {
        val accountNumber = account.accountNumber ?: return null
        return mutableListOf<CharSequence>().apply {
            if (configProvider.isAccountNumberFormattingEnabled()) {
                add(resourceProvider.formatAccountNumber(accountNumber))
            } else {
                add(accountNumber)
            }

            if (isBalance) {
                account.currentBalance?.let { balance ->
                    add(formatCurrency(balance.toDouble()))
                }
            } else {
                account.availableBalance?.let { available ->
                    add(formatCurrency(available.toDouble()))
                }
            }
        }
    }

    /**
     * Builds every candidate row first, then the when at the end picks which rows appear and in
     * what order for the payment type. Rows with a non-null step can become editable in
     * refreshItems; rows without one stay read-only.
     */
    private fun buildReviewItems(payment: Payment): List<PaymentReviewItem> = mutableListOf<PaymentReviewItem>().apply {
        // Amount
        val amountItem = PaymentReviewItem(
            resourceProvider.amountLabel(),
            formatCurrency(payment.amount),
            step = AccountUpdateAction.AMOUNT
        )

        // Description
        val descriptionItem = payment.description?.let {
            // A null or empty description gives no row, so the lets below skip it.
            if (it.isNotEmpty()) {
                PaymentReviewItem(resourceProvider.descriptionLabel(), it, step = AccountUpdateAction.DESCRIPTION)
            } else {
                null
            }
        }

        // From Account
        val fromItem = payment.fromAccount?.let {
            // Needs both an account and a payment type, since the label depends on the type. The
            // step is dropped when editing, so the source account cannot be changed on an existing
            // payment.
            payment.paymentType?.let { paymentType ->
                val accountName = it.name ?: ""
                PaymentReviewItem(
                    resourceProvider.fromAccountLabel(paymentType),
                    accountName,
                    body = buildAccountDetails(it, false).orEmpty(),
                    step = if (originalPayment == null) AccountUpdateAction.FROM_ACCOUNT else null
                )
            }
        }

        // Signatories
        val signatoriesItem = payment.signatories?.let { (value, signatories) ->
            PaymentReviewItem(
                label = resourceProvider.signatoriesTitle(
                    signatories.size,
                    value.toString()
                ),
                header = signatories.joinToString("\n"),
                body = arrayListOf(resourceProvider.signatoriesRequiredText(value)),
                viewType = ReceiptSectionType.SIGNATORIES
            )
        }

        // End to End ID
        val endToEndIDItem = payment.endToEndId?.let {
            // Empty or null end-to-end IDs produce no row, as with the description.
            if (it.isNotEmpty()) {
                PaymentReviewItem(resourceProvider.endToEndIdLabel(), it, step = AccountUpdateAction.END_T0_END_ID)
            } else {
                null
            }
        }

        // Transfer To Account
        val toItem = payment.toAccount?.let {
            // Uses the current balance for the target account, unlike the from row. The edit step
            // is dropped when editing, as on the from row.
            val accountName = it.name ?: ""
            PaymentReviewItem(
                resourceProvider.toAccountLabel(),
                accountName,
                body = buildAccountDetails(it, true).orEmpty(),
                step = if (originalPayment == null) AccountUpdateAction.TRANSFER_TO_ACCOUNT else null
            )
        }

        // Payment Schedule
        val scheduleItems = ArrayList<PaymentReviewItem>().apply {
            // LATER gives one date row. RECURRING gives three rows: start date, frequency, and an
            // end row showing either the no-end text or the number of payments. All three open the
            // schedule step. Any other schedule type adds nothing.
            payment.paymentSchedule?.let {
                when (it.scheduleType) {
                    PaymentSchedule.ScheduleType.LATER -> {
                        // Relies on a LATER schedule being a LaterPayment and a RECURRING one
                        // being a RecurringPayment; otherwise the cast throws, and the exception
                        // escapes buildReviewItems.
                        val laterPayment = it as LaterPayment
                        add(
                            PaymentReviewItem(
                                resourceProvider.paymentDateLabel(),
                                dateFormat.format(laterPayment.paymentDate),
                                step = AccountUpdateAction.SCHEDULE
                            )
                        )
                    }

                    PaymentSchedule.ScheduleType.RECURRING -> {
                        val recurringPayment = it as RecurringPayment
                        add(
                            PaymentReviewItem(
                                resourceProvider.startDateLabel(),
                                dateFormat.format(recurringPayment.firstPaymentDate),
                                step = AccountUpdateAction.SCHEDULE
                            )
                        )
                        add(
                            PaymentReviewItem(
                                resourceProvider.frequencyLabel(),
                                recurringPayment.paymentFrequency.label,
                                step = AccountUpdateAction.SCHEDULE
                            )
                        )
                        if (recurringPayment.isOngoing) {
                            add(
                                PaymentReviewItem(
                                    resourceProvider.endLabel(),
                                    resourceProvider.noEndDateText(),
                                    step = AccountUpdateAction.SCHEDULE
                                )
                            )
                        } else {
                            add(
                                PaymentReviewItem(
                                    resourceProvider.endLabel(),
                                    resourceProvider.numberOfPaymentsText(recurringPayment.numberOfPayments.toString()),
                                    step = AccountUpdateAction.SCHEDULE
                                )
                            )
                        }
                    }
                }
            }
        }

        // The today row opens the schedule editor only when the payment has a schedule, is not a
        // fast payment, and has no signatories row. In every other case it is read-only.
        val currentDateItem = if (configProvider.isShowCurrentDateEnabled()) {
            val hasSchedule = payment.paymentSchedule != null && !nppService.isFastPayment(payment)
            PaymentReviewItem(
                resourceProvider.todayLabel(),
                dateFormat.format(Date()),
                step = if (hasSchedule && signatoriesItem == null) {
                    AccountUpdateAction.SCHEDULE
                } else {
                    null
                },
            )
        } else {
            null
        }

        // Warning text comes from resources, and blank text means no row. For example, a
        // PAY_ANYONE to an institution payee with blank institution text reaches the inner else
        // with institutionPayee true and yields null; it does not fall back to the account
        // warning.
        val paymentTypeRegulatoryWarning = if (configProvider.isPaymentWarningEnabled()) {
            val paymentType = payment.paymentType
            when (paymentType) {
                // PAY_ANYONE && institutionPayee
                PaymentType.PAY_ANYONE -> {
                    val normalPayment = payment.payee
                    // Institution status comes from payeeService rather than the payee's class, so
                    // it can differ from the InstitutionPayee check in onSubmitPressed.
                    val institutionPayee = normalPayment != null && payeeService.isInstitutionPayee(normalPayment)
                    if (institutionPayee && resourceProvider.institutionPayeeWarning().isNotBlank()) {
                        PaymentReviewItem(
                            resourceProvider.institutionPayeeWarning(),
                            viewType = ReceiptSectionType.WARNING
                        )
                    } else {
                        if (!institutionPayee) {
                            // Non-institution PayID payees get the PayID warning; every other
                            // payee, including a null payee, gets the account payment warning.
                            if (normalPayment is AliasNppPayee) {
                                resourceProvider.payIdWarning().nullIfBlank()?.let {
                                    PaymentReviewItem(it, viewType = ReceiptSectionType.WARNING)
                                }
                            } else {
                                resourceProvider.accountPaymentWarning().nullIfBlank()?.let {
                                    PaymentReviewItem(
                                        it,
                                        viewType = ReceiptSectionType.WARNING
                                    )
                                }
                            }
                        } else {
                            null
                        }
                    }
                }

                PaymentType.BPAY -> {
                    if (resourceProvider.bpayWarning().isNotBlank()) {
                        PaymentReviewItem(
                            resourceProvider.bpayWarning(),
                            viewType = ReceiptSectionType.WARNING
                        )
                    } else {
                        null
                    }
                }

                PaymentType.PAY_OD,
                PaymentType.PAY_OD_FIXED_AMOUNT,
                PaymentType.PAY_CC,
                PaymentType.PAY_CC_FIXED_AMOUNT -> {
                    if (resourceProvider.repaymentWarning().isNotBlank()) {
                        PaymentReviewItem(
                            resourceProvider.repaymentWarning(),
                            viewType = ReceiptSectionType.WARNING
                        )
                    } else {
                        null
                    }
                }

                PaymentType.TRANSFER -> {
                    if (resourceProvider.transferWarning().isNotBlank()) {
                        PaymentReviewItem(
                            resourceProvider.transferWarning(),
                            viewType = ReceiptSectionType.WARNING
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }
        } else {
            null
        }

        // Shown only when the local toggle is on, the remote config flag is exactly true (a null
        // config counts as off), and the payment is NPP. The checkbox starts from the payment's
        // stored choice, or from the toggle default when none has been stored. The empty label
        // suggests the row's content comes from its view type.
        val nppPiiDataSharingConsent = if (configProvider.isNppPiiConsentEnabled() &&
            configService.getConfig()?.nppPiiConsentEnabled == true &&
            nppService.isNppPayment(payment)
        ) {
            PaymentReviewItem(
                label = "",
                viewType = ReceiptSectionType.NPP_PII_DATA_SHARING_CONSENT,
                isNppPiiConsentChecked = payment.isNppPiiConsentChecked
                    ?: configProvider.defaultNppPiiConsent().toBoolean()
            )
        } else null

        // Row order differs by type. Only PAY_ANYONE shows the end-to-end ID, and only the
        // repayment and TRANSFER types show the to account. TRANSFER_FUND shows just amount, from
        // and description. A null or unlisted type yields an empty list.
        when (payment.paymentType) {
            PaymentType.PAY_ANYONE -> {
                add(amountItem)
                descriptionItem?.let(::add)
                fromItem?.let(::add)
                endToEndIDItem?.let(::add)
                addAll(scheduleItems)
                currentDateItem?.let(::add)
                signatoriesItem?.let(::add)
                paymentTypeRegulatoryWarning?.let(::add)
                nppPiiDataSharingConsent?.let(::add)
            }
            PaymentType.BPAY -> {
                add(amountItem)
                fromItem?.let(::add)
                addAll(scheduleItems)
                currentDateItem?.let(::add)
                signatoriesItem?.let(::add)
                paymentTypeRegulatoryWarning?.let(::add)
                nppPiiDataSharingConsent?.let(::add)
            }
            PaymentType.PAY_OD,
            PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC,
            PaymentType.PAY_CC_FIXED_AMOUNT,
            PaymentType.TRANSFER -> {
                add(amountItem)
                fromItem?.let(::add)
                toItem?.let(::add)
                descriptionItem?.let(::add)
                addAll(scheduleItems)
                currentDateItem?.let(::add)
                signatoriesItem?.let(::add)
                paymentTypeRegulatoryWarning?.let(::add)
                nppPiiDataSharingConsent?.let(::add)
            }
            PaymentType.TRANSFER_FUND -> {
                add(amountItem)
                fromItem?.let(::add)
                descriptionItem?.let(::add)
            }
            else -> {}
        }
    }

    /**
     * Runs after a successful submit so that later screens reload payees, history and accounts
     * instead of showing stale data. The basic accounts cache is cleared only for the repayment
     * and fund-transfer types.
     */
    private fun initServices() {
        ManagePayeeService.clearAppPayeesCache()
        TransactionHistoryRepository.clearCaches()
        accountService.clearAccountCache()
        when (payment.paymentType) {
            PaymentType.PAY_OD,
            PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC,
            PaymentType.PAY_CC_FIXED_AMOUNT,
            PaymentType.TRANSFER_FUND -> accountService.clearBasicAccountsCache()
            else -> {}
        }
    }

    /**
     * Sets the editable flag on each row that has a step, hands the whole list to the view through
     * showSignatories, then reapplies button state through updateView.
     */
    private fun refreshItems(editable: Boolean) {
        reviewItems = buildReviewItems(payment).apply {
            forEach { it.editable = editable && it.step != null }
        }
        view.showSignatories(reviewItems)
        updateView()
    }

    /**
     * Works on the passed-in payment rather than the field. With signatories the payment becomes
     * an NPP transfer request; otherwise it goes through the alias service. For a retried failed
     * payment, the old record with the same non-empty ID is deleted only after the new call
     * succeeds, and a failed delete is swallowed so that it cannot block the receipt.
     */
    fun makeNppAliasPayment(payment: Payment, payee: AliasNppPayee) {
        CoroutineScope(coroutineContext).launch {
            try {
                val fromAccount = payment.fromAccount
                val toBsb = payee.overlayTypeId
                val toAccountNumber = payee.speed

                // Build the internal payment object.
                val transaction = Transaction(
                    id = payment.paymentId,
                    payee = payee,
                    amount = payment.amount,
                    paymentSchedule = payment.paymentSchedule,
                    description = payment.description,
                    account = fromAccount,
                    overlayType = toAccountNumber,
                    overlayId = toBsb,
                    endToEndId = payment.endToEndId,
                    paymentType = payment.paymentType,
                    uniqueReferenceCode = payment.uniqueReferenceCode,
                    isNppPiiConsentChecked = payment.isNppPiiConsentChecked
                )

                val paymentResponse = if (payment.signatories != null) {
                    transferRequestService.makeNppTransferRequest(transaction)
                } else {
                    aliasService.payToAlias(transaction)
                }

                // Compared with true so that a null flag counts as not failed.
                if (payment.isFailedPayment == true) {
                    payment.paymentId?.let {
                        if (it.isNotEmpty()) {
                            try {
                                nppService.deleteNppPayment(it)
                            } catch (e: Exception) {
                                // Errors here are ignored
                            }
                        }
                    }
                }

                finishPayment(payment, paymentResponse)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Same flow as the alias method, but it uses the NPP payment service for direct payments and
     * passes the Transaction arguments by position in the same order as the named ones there.
     */
    fun makeNppAccountPayment(
        payment: Payment,
        payee: AccountNppPayee
    ) {
        CoroutineScope(coroutineContext).launch {
            try {
                val fromAccount = payment.fromAccount
                val toBsb = payee.overlayTypeId
                val toAccountNumber = payee.speed

                // Build the internal payment object.
                val transaction = Transaction(
                    payment.paymentId,
                    payee,
                    payment.amount,
                    payment.paymentSchedule,
                    payment.description,
                    fromAccount,
                    toAccountNumber,
                    toBsb,
                    payment.endToEndId,
                    payment.paymentType,
                    payment.uniqueReferenceCode,
                    payment.isNppPiiConsentChecked
                )

                val paymentResponse = if (payment.signatories != null) {
                    transferRequestService.makeNppTransferRequest(transaction)
                } else {
                    nppService.makeNppPayment(transaction)
                }

                if (payment.isFailedPayment == true) {
                    payment.paymentId?.let {
                        if (it.isNotEmpty()) {
                            try {
                                nppService.deleteNppPayment(it)
                            } catch (e: Exception) {
                                // Errors here are ignored
                            }
                        }
                    }
                }

                finishPayment(
                    fullPayment = payment,
                    paymentResponse = paymentResponse
                )
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Clears processing directly rather than through setProcessing, so the submit controls are not
     * re-enabled and updateView does not run before navigation. The response class decides which
     * receipt argument is filled. Any other response, including null, hides the progress and does
     * not navigate. Errors from cache clearing go to handleError.
     */
    private fun finishPayment(fullPayment: Payment, paymentResponse: Any?) {
        try {
            initServices()
            processing = false
            view.setProgressVisible(false)
            when (paymentResponse) {
                is TransferRequestPaymentResponse -> {
                    view.goToReceipt(fullPayment, null, paymentResponse)
                }
                is PaymentReceipt -> {
                    view.goToReceipt(fullPayment, paymentResponse, null)
                }
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Uses a BPAY transfer request when signatories are present, otherwise the BPAY service, and
     * finishes through finishPayment.
     */
    fun makeBpayPayment(payment: Payment, payee: BPayPayee) {
        CoroutineScope(coroutineContext).launch {
            try {
                val transaction = buildTransaction(payment, payee)
                val paymentResponse = if (payment.signatories != null) {
                    transferRequestService.makeBpayTransferRequest(transaction)
                } else {
                    bPayService.makePayment(transaction)
                }
                finishPayment(payment, paymentResponse)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Used both for ExternalPayee payees and for scheduled NPP account payees converted in
     * onSubmitPressed; signatories select the transfer-request route.
     */
    fun makeExternalPayment(payment: Payment, payee: ExternalPayee) {
        CoroutineScope(coroutineContext).launch {
            try {
                val transaction = buildTransaction(payment, payee)
                val paymentResponse = if (payment.signatories != null) {
                    transferRequestService.makeExternalTransferRequest(transaction)
                } else {
                    transactionCreationService.makeExternalPayment(transaction)
                }
                finishPayment(payment, paymentResponse)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Signatories select the institution transfer request; otherwise the transaction service makes
     * the institution payment directly.
     */
    fun makeInstitutionPayment(payment: Payment, payee: InstitutionPayee) {
        CoroutineScope(coroutineContext).launch {
            try {
                val transaction = buildTransaction(payment, payee)
                val paymentResponse = if (payment.signatories != null) {
                    transferRequestService.makeInstitutionTransferRequest(transaction)
                } else {
                    transactionCreationService.makeInstitutionPayment(transaction)
                }
                finishPayment(payment, paymentResponse)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Handles every own-account type, including repayments and fund transfers, through a
     * membership transfer request or a direct transfer.
     */
    fun makeTransferPayment(payment: Payment, payee: SelfPayee) {
        CoroutineScope(coroutineContext).launch {
            try {
                val transaction = buildTransaction(payment, payee)
                val paymentResponse = if (payment.signatories != null) {
                    transferRequestService.makeMembershipTransferRequest(transaction)
                } else {
                    transactionCreationService.makeTransfer(transaction)
                }
                finishPayment(payment, paymentResponse)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Leaves out the overlay fields and the NPP consent flag that the NPP methods set, so those
     * keep Transaction's default values for BPAY, external, institution and transfer payments.
     */
    private fun buildTransaction(payment: Payment, payee: Payee): Transaction = Transaction(
        id = payment.paymentId,
        payee = payee,
        amount = payment.amount,
        paymentSchedule = payment.paymentSchedule,
        description = payment.description,
        account = payment.fromAccount,
        endToEndId = payment.endToEndId,
        paymentType = payment.paymentType,
        uniqueReferenceCode = payment.uniqueReferenceCode
    )

    /**
     * False for a missing type and for the overdraft and credit card repayment types. That hides
     * the edit button in setProcessing and turns setPaymentEnabled into a no-op.
     */
    override fun isPaymentValid(): Boolean = when (payment.paymentType) {
        null, PaymentType.PAY_OD, PaymentType.PAY_OD_FIXED_AMOUNT,
        PaymentType.PAY_CC, PaymentType.PAY_CC_FIXED_AMOUNT -> false
        else -> true
    }

    override fun showConfirmDialog() {
        view.showConfirmation()
    }

    /**
     * Copies only the consent checkbox state, and only when both the local and remote flags are
     * on. The rows are not rebuilt, but the new value is what a later submit or updateView sees.
     */
    override fun selectPaymentStep(paymentReviewItem: PaymentReviewItem) {
        // Store the item's NPP PII consent choice on the payment
        if (configProvider.isNppPiiConsentEnabled() && configService.getConfig()?.nppPiiConsentEnabled == true) {
            payment = payment.copy(isNppPiiConsentChecked = paymentReviewItem.isNppPiiConsentChecked)
        }
    }

    override fun onPaymentStarted() {
        view.proceedWithPayment(payment)
    }

    override fun onPaymentCancelled() {
        view.cancelPayment()
    }

    /**
     * A schedule step records an analytics event and then opens the schedule editor, telling it
     * whether this is an edit. Other steps open the generic step screen, and a row with no step
     * does nothing.
     */
    override fun onStepChanged(paymentReviewItem: PaymentReviewItem, index: Int) {
        if (paymentReviewItem.step == AccountUpdateAction.SCHEDULE) {
            analyticsController.onEvent(
                resourceProvider.scheduleEventCategory(),
                resourceProvider.scheduleEventAction(),
                null
            )
            view.openScheduleEditor(payment, originalPayment != null)
        } else {
            paymentReviewItem.step?.let {
                view.showStep(it, payment)
            }
        }
    }

    override fun onCreate() {
        // Sets the reference code on the payment in place before any header or row is built.
        payment.uniqueReferenceCode = deviceService.generateReferenceCode()
        when (payment.paymentType) {
            PaymentType.PAY_ANYONE -> {
                view.showTitle(resourceProvider.payTitle())
                view.showPayAnyoneHeader()
                payment.payee?.identifier?.let { view.setSubtitle(resourceProvider.payeeSubtitle(it)) }
                view.setDetail(payment.payee?.displayName)
            }
            PaymentType.BPAY -> {
                view.showTitle(resourceProvider.payTitle())
                view.showBpayHeader()
                payment.payee?.identifier?.let { view.setSubtitle(resourceProvider.payeeSubtitle(it)) }
                view.setDetail(payment.payee?.displayName)
            }
            PaymentType.TRANSFER -> {
                view.showTitle(resourceProvider.transferTitle())
                view.showTransferHeader()
                view.setSubtitle(resourceProvider.transferSubtitle())
                view.hideDetail()
            }
            PaymentType.PAY_OD,
            PaymentType.PAY_OD_FIXED_AMOUNT -> {
                view.showTitle(resourceProvider.repaymentTitle())
                view.showTransferHeader()
                view.setSubtitle(resourceProvider.overdraftSubtitle())
                view.hideDetail()
            }
            PaymentType.PAY_CC,
            PaymentType.PAY_CC_FIXED_AMOUNT -> {
                view.showTitle(resourceProvider.repaymentTitle())
                view.showTransferHeader()
                view.setSubtitle(resourceProvider.creditCardSubtitle())
                view.hideDetail()
            }
            PaymentType.TRANSFER_FUND -> {
                view.showTitle(resourceProvider.transferFundTitle())
                view.showTransferHeader()
                view.setSubtitle(resourceProvider.transferFundSubtitle())
                // TRANSFER_FUND is the only transfer type that shows a detail line: the target
                // account number, formatted.
                payment.toAccount?.accountNumber?.let { view.setDetail(resourceProvider.formatAccountNumber(it)) }
            }
            else -> {}
        }
        if (payment.payee is AccountNppPayee) {
            view.showNppAccountInfo()
        } else {
            view.hideNppAccountInfo()
        }
        // Passing false means the first row list is built read-only.
        updateSignatories(false)
    }

    /**
     * While a submission is in flight, the payment is not handed back, so leaving the screen
     * cannot return a payment that may already have been sent.
     */
    override fun onDestroy() {
        if (!processing) {
            view.exitWithPayment(payment)
        }
    }

    /**
     * The checks run in order and the first match wins. NPP account and external payees share the
     * same title. Any other payee class, or no payee, gives an empty title.
     */
    override fun getPaymentTitle(): String {
        val fullPayment = payment.payee
        if (fullPayment is AccountNppPayee) {
            return resourceProvider.accountPayeeTitle()
        }
        if (fullPayment is AliasNppPayee) {
            return resourceProvider.payIdPayeeTitle()
        }
        if (fullPayment is InstitutionPayee) {
            return resourceProvider.institutionPayeeTitle()
        }
        if (fullPayment is ExternalPayee) {
            return resourceProvider.accountPayeeTitle()
        }
        if (fullPayment is BPayPayee) {
            return resourceProvider.bpayPayeeTitle()
        }
        if (fullPayment is SelfPayee) {
            return resourceProvider.ownAccountPayeeTitle()
        }
        return ""
    }

    /**
     * Each rebind gets a new reference code and replaces the shared payment, then
     * updateSignatories(true) recomputes signatories and rebuilds the rows as editable.
     */
    override fun bindPayment(updatedPayment: Payment) {
        updatedPayment.uniqueReferenceCode = deviceService.generateReferenceCode()
        this.payment = updatedPayment
        updateSignatories(true)
    }

    /**
     * Routing table for submission. A PayID payee is paid immediately only when it has no
     * schedule; a scheduled one falls through to the unknown-type error. An NPP account payee with
     * a schedule is rebuilt as an ExternalPayee from its own fields and sent as an external
     * payment. BPAY and the own-account types submit only when the payee has the expected class.
     */
    override fun onSubmitPressed() {
        setProcessing(true)
        when (payment.paymentType) {
            PaymentType.PAY_ANYONE -> {
                val normalPayment = payment.payee
                if (normalPayment is AliasNppPayee &&
                    payment.paymentSchedule == null
                ) {
                    makeNppAliasPayment(payment, normalPayment)
                } else if (normalPayment is AccountNppPayee &&
                    payment.paymentSchedule == null
                ) {
                    makeNppAccountPayment(payment, normalPayment)
                } else if (normalPayment is AccountNppPayee &&
                    payment.paymentSchedule != null
                ) {
                    // Convert NPP payee to external payee for later/recurring payments
                    makeExternalPayment(
                        payment,
                        ExternalPayee(
                            accountTitle = normalPayment.accountTitle,
                            accountNumber = normalPayment.accountNumber,
                            bsb = normalPayment.bsb,
                            bsbName = normalPayment.bsbName,
                            description = normalPayment.description,
                            nickname = normalPayment.nickname,
                            isValidated = normalPayment.isValidated,
                            savePayee = normalPayment.savePayee
                        )
                    )
                } else if (normalPayment is InstitutionPayee) {
                    makeInstitutionPayment(payment, normalPayment)
                } else if (normalPayment is ExternalPayee) {
                    makeExternalPayment(payment, normalPayment)
                } else {
                    // handleError clears processing, so the controls return and the message is
                    // shown.
                    handleError(Throwable("Unknown payment type. Please start again."))
                }
            }
            PaymentType.BPAY -> {
                val bpayPayment = payment.payee
                if (bpayPayment is BPayPayee) {
                    makeBpayPayment(payment, bpayPayment)
                }
            }
            PaymentType.PAY_OD,
            PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC,
            PaymentType.PAY_CC_FIXED_AMOUNT,
            PaymentType.TRANSFER_FUND,
            PaymentType.TRANSFER -> {
                val transferPayment = payment.payee
                if (transferPayment is SelfPayee) {
                    makeTransferPayment(payment, transferPayment)
                }
            }
            else -> {}
        }
    }

    /**
     * Shows the done button instead of the edit button while editing is enabled, and re-flags the
     * existing rows rather than rebuilding them. Types for which isPaymentValid is false are
     * ignored.
     */
    override fun setPaymentEnabled(enabled: Boolean) {
        if (isPaymentValid()) {
            view.setEditButtonVisible(!enabled)
            view.setDoneButtonVisible(enabled)
            reviewItems.forEach { it.editable = enabled && it.step != null }
            view.showSignatories(reviewItems)
        }
    }
}
