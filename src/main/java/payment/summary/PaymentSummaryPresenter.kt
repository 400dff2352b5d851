/*
 * Drives the summary screen shown after a payment or transfer is submitted, filling a passive
 * PaymentSummaryView from the Payment, an optional receipt and an optional transfer-request
 * response. bindView must run first. It sets the titles, status, footers, card text, the ordered
 * review rows built by buildDetailSections, and the follow-up action button, choosing each from
 * the payment type, payee class, schedule and feature toggles. The other public methods handle
 * user actions such as sharing, opening an account or repeating the payment, and two of them log
 * an analytics event before navigating. The only state held is two date formatters built once from
 * configured patterns.
 */
package payment.summary

import analytics.EventSink
import app.data.FeatureToggles
import app.paymentreview.PaymentReviewItem
import app.paymentreview.ReceiptSectionType
import app.status2.PaymentType
import app.util.formatCurrency
import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestPaymentResponse
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.transaction.LaterPayment
import com.valnonix.mobilebankingkit.model.transaction.PaymentSchedule
import com.valnonix.mobilebankingkit.model.transaction.RecurringPayment
import com.valnonix.mobilebankingkit.model.transaction.receipt.PaymentReceipt
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import java.text.SimpleDateFormat
import java.util.Locale

public class PaymentSummaryPresenter(
    private val view: PaymentSummaryView,
    private val payment: Payment,
    private val receipt: PaymentReceipt?,
    private val transferResponse: TransferRequestPaymentResponse?,
    private val configProvider: FeatureToggles,
    private val nppService: PaymentConfigService,
    private val analyticsController: EventSink,
    private val resourceProvider: ResourceProvider
) : PaymentSummaryContract {

    /**
     * Formats schedule dates in the review rows. Locale.ENGLISH keeps month and day names
     * independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat(configProvider.datePattern(), Locale.ENGLISH)
    /**
     * Used only for the shared receipt text, with the configured receipt pattern.
     */
    private val displayDateFormat = SimpleDateFormat(configProvider.receiptDatePattern(), Locale.ENGLISH)

    override fun bindView() {
        // The title depends only on this toggle, not on whether the payment succeeded.
        if (configProvider.isAlternateLayoutEnabled()) {
            view.setSuccessTitle()
        } else {
            view.setFailureTitle()
        }

        // Only AccountNppPayee shows the receipt footer; every other payee class, AliasNppPayee
        // included, hides it.
        if (payment.payee is AccountNppPayee)
            view.setReceiptFooterVisibility(true)
        else view.setReceiptFooterVisibility(false)

        // A transfer-request response takes precedence over payment type and always gets the
        // failure status. The four PAY_OD/PAY_CC types get the repayment title, and everything
        // else gets the payment title.
        if (transferResponse != null) {
            view.setScreenTitle(resourceProvider.transferRequestScreenTitle())
            view.setFailureStatus()
        } else if ((listOf(PaymentType.PAY_OD, PaymentType.PAY_OD_FIXED_AMOUNT, PaymentType.PAY_CC, PaymentType.PAY_CC_FIXED_AMOUNT).contains(payment.paymentType))) {
            view.setScreenTitle(resourceProvider.repaymentScreenTitle())
            view.setSuccessStatus()
        } else {
            view.setScreenTitle(resourceProvider.paymentScreenTitle())
            view.setSuccessStatus()
        }

        // The NPP check wins first. The alternate text appears only for an unscheduled PAY_ANYONE
        // with promotion enabled, so a scheduled PAY_ANYONE that is not NPP hides the footer.
        if (nppService.isNppPayment(payment)) {
            view.setOskoFooterText()
            view.setOskoFooterVisibility(true)
        } else if (payment.paymentSchedule == null && configProvider.getAppSettings().isPromotionEnabled() && (payment.paymentType == PaymentType.PAY_ANYONE)) {
            view.setOskoFooterAltText()
            view.setOskoFooterVisibility(true)
        } else view.setOskoFooterVisibility(false)

        // True only when the payment has an id and isFailedPayment is exactly false; a null
        // isFailedPayment gives false.
        val isFailedTransfer = payment.paymentId != null && payment.isFailedPayment == false
        val isTransfer = payment.paymentType == PaymentType.TRANSFER
        val isTransferFund = payment.paymentType == PaymentType.TRANSFER_FUND

        // The first matching branch wins. For example, a scheduled TRANSFER with a paymentId and
        // isFailedPayment false gets pendingTransferStatus rather than scheduledTransferStatus.
        if (transferResponse != null) {
            view.setCardTitle(resourceProvider.transferRequestStatus())
        } else if (isFailedTransfer && isTransfer) {
            view.setCardTitle(resourceProvider.pendingTransferStatus())
        } else if (isFailedTransfer) {
            view.setCardTitle(resourceProvider.pendingPaymentStatus())
        } else if (payment.paymentSchedule != null && isTransfer) {
            view.setCardTitle(resourceProvider.scheduledTransferStatus())
        } else if (payment.paymentSchedule != null) {
            view.setCardTitle(resourceProvider.scheduledPaymentStatus())
        } else if (!isTransfer && !isTransferFund) {
            if (nppService.isNppPayment(payment)) {
                view.setCardTitle(resourceProvider.nppPaymentStatus())
            } else {
                view.setCardTitle(resourceProvider.paymentStatus())
            }
        } else {
            // Reached only by an unscheduled TRANSFER or TRANSFER_FUND that has no transfer
            // response and does not satisfy isFailedTransfer.
            view.setCardTitle(resourceProvider.transferStatus())
        }

        // Receipt text is preferred. The response's displayInformation is used only when the
        // receipt or its text is null, and if both are null the card body is left untouched.
        receipt?.getReceiptText()?.let {
            view.setCardBodyText(it)
        } ?: transferResponse?.displayInformation?.let {
            view.setCardBodyText(it)
        }

        view.showReviewItems(buildDetailSections(payment))

        // TRANSFER_FUND always gets the primary button regardless of toggles, and the four
        // repayment types return with no button. Otherwise the primary toggle, then the
        // highlighted toggle, decides, with the plain secondary button as the fallback.
        if (payment.paymentType == PaymentType.TRANSFER_FUND) {
            view.showPrimaryAction()
            view.setPrimaryActionText(resourceProvider.primaryTransferButtonText())
        } else if (payment.paymentType == PaymentType.PAY_OD || payment.paymentType == PaymentType.PAY_OD_FIXED_AMOUNT ||
            payment.paymentType == PaymentType.PAY_CC || payment.paymentType == PaymentType.PAY_CC_FIXED_AMOUNT
        ) return
        else if (configProvider.isPrimaryButtonEnabled()) {
            view.showPrimaryAction()
            if (isTransfer) {
                view.setPrimaryActionText(resourceProvider.primaryTransferButtonText())
            } else {
                view.setPrimaryActionText(resourceProvider.primaryPaymentButtonText())
            }
        } else if (configProvider.isHighlightedButtonEnabled()) {
            view.showSecondaryAction()
            view.addTopDividerIfNeeded()
            if (isTransfer) {
                view.setSecondaryActionText(resourceProvider.highlightedTransferButtonText())
            } else {
                view.setSecondaryActionText(resourceProvider.highlightedPaymentButtonText())
            }
        } else {
            view.showSecondaryAction()
            view.addBottomDividerIfNeeded()
            if (isTransfer) {
                view.setSecondaryActionText(resourceProvider.secondaryTransferButtonText())
            } else {
                view.setSecondaryActionText( resourceProvider.secondaryPaymentButtonText())
            }
        }
    }

    /**
     * The layout toggle decides whether leaving this screen opens the dashboard or just closes it.
     */
    public override fun onViewShown() {
        if (configProvider.isAlternateLayoutEnabled()) {
            view.openDashboard()
        } else view.closeScreen()
    }

    /**
     * ExternalPayee shares the account label with AccountNppPayee. A null payee or any unlisted
     * class yields an empty string.
     */
    public override fun getPayeeLabel(): String {
        val payee = payment.payee
        return when (payee) {
            is AccountNppPayee -> resourceProvider.accountPayeeLabel()
            is AliasNppPayee -> resourceProvider.aliasPayeeLabel()
            is InstitutionPayee -> resourceProvider.institutionPayeeLabel()
            is ExternalPayee -> resourceProvider.accountPayeeLabel()
            is BPayPayee -> resourceProvider.bpayPayeeLabel()
            is SelfPayee -> resourceProvider.selfPayeeLabel()
            else -> ""
        }
    }

    public override fun shareReceipt() {
        // The subject comes from the configured brand name. The receipt may be null and is passed
        // through unchanged.
        val subject = resourceProvider.getBankLabel(configProvider.brandName())
        val receiptText = resourceProvider.buildReceiptText(
            receipt,
            payment,
            payment.fromAccount,
            payment.toAccount,
            displayDateFormat
        )

        view.shareReceipt(subject, receiptText)
    }

    public override fun openPayeeAccount() {
        // The event is logged before the account lookup, so it is sent even when nothing opens.
        analyticsController.onEvent(
            resourceProvider.analyticsCategory(),
            resourceProvider.openAccountAnalyticsAction(),
            null
        )

        // TRANSFER_FUND opens the destination account, and every other type opens the source
        // account.
        val account = if (payment.paymentType == PaymentType.TRANSFER_FUND) payment.toAccount
        else payment.fromAccount

        // If the account or its number is null, no navigation happens. When the toggle is off, the
        // whole account object is passed instead of the number.
        account?.accountNumber?.let {
            if (configProvider.isOpenByNumberEnabled()) {
                view.openAccountHistory(it)
            } else {
                view.openAccount(account)
            }
        }
    }

    public override fun handlePaymentTypeAction() {
        analyticsController.onEvent(
            resourceProvider.analyticsCategory(),
            resourceProvider.repeatPaymentAnalyticsAction(),
            null
        )

        // The repayment types close the screen instead of restarting a flow, and unlisted or null
        // types do nothing.
        when (payment.paymentType) {
            PaymentType.PAY_ANYONE -> view.openPayAnyone()
            PaymentType.BPAY -> view.openBpay()
            PaymentType.TRANSFER -> view.openTransfer()
            PaymentType.PAY_OD,
            PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC,
            PaymentType.PAY_CC_FIXED_AMOUNT -> view.closeScreen()
            PaymentType.TRANSFER_FUND -> view.openTransferFlow()
            else -> {
            }
        }
    }

    /**
     * Builds every candidate row up front, then the final when block picks which rows appear and
     * in what order for the payment type.
     */
    private fun buildDetailSections(payment: Payment): List<PaymentReviewItem> {
        val receiptSections = mutableListOf<PaymentReviewItem>()

        // The payee row is used for PAY_ANYONE and BPAY, the destination-account row for the
        // account types (null when toAccount is missing), and no row for other types.
        val to = when (payment.paymentType) {
            PaymentType.PAY_ANYONE, PaymentType.BPAY -> {
                PaymentReviewItem(
                    label = resourceProvider.payeeTitle(),
                    header = payment.payee?.identifier ?: "",
                    body = payment.payee?.displayName?.let { listOf(it) } ?: emptyList()
                )
            }
            PaymentType.TRANSFER,
            PaymentType.PAY_OD,
            PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC,
            PaymentType.PAY_CC_FIXED_AMOUNT,
            PaymentType.TRANSFER_FUND -> {
                payment.toAccount?.let { account ->
                    PaymentReviewItem(
                        label = resourceProvider.toLabel,
                        header = account.name ?: "",
                        body = account.accountNumber?.let {
                            listOf(resourceProvider.formatAccountNumber(it, configProvider.accountNumberFormat()))
                        } ?: emptyList()
                    )
                }
            }
            else -> null
        }

        // Holds the amount row and is the only row that is always built.
        val from = PaymentReviewItem(
            label = resourceProvider.amountLabel,
            header = formatCurrency(payment.amount)
        )

        // Added only for a non-null, non-empty description.
        val reference = payment.description.takeIf { !it.isNullOrEmpty() }?.let { description ->
            PaymentReviewItem(
                label = resourceProvider.descriptionLabel,
                header = description
            )
        }

        // Requires both a source account and a payment type, and its label varies by payment type.
        val category = payment.fromAccount?.let { fromAccount ->
            payment.paymentType?.let { paymentType ->
                PaymentReviewItem(
                    label = resourceProvider.getPaymentTypeLabel(paymentType),
                    header = fromAccount.name ?: "",
                    body = fromAccount.accountNumber?.let {
                        listOf(resourceProvider.formatAccountNumber(it, configProvider.accountNumberFormat()))
                    } ?: emptyList()
                )
            }
        }

        // Shown only when approvals are required and at least that many approvers are listed. For
        // example, 2 required with 3 approvers gives a row labelled with 3 and "2"; 2 required
        // with 1 approver gives no row.
        val approvers = transferResponse?.let { response ->
            if (response.approvalsRequired > 0 && response.approvers.size >= response.approvalsRequired) {
                PaymentReviewItem(
                    label = resourceProvider.getSignatoriesLabel(response.approvers.size, response.approvalsRequired.toString()),
                    body = response.approvers.map { it.name ?: "" },
                    viewType = ReceiptSectionType.RECEIPT_SIGNATORIES
                )
            } else null
        }

        // Added only when the end-to-end id is non-empty.
        val endToEndId = payment.endToEndId.takeIf { !it.isNullOrEmpty() }?.let { id ->
            PaymentReviewItem(
                label = resourceProvider.endToEndIdTitle(),
                header = id
            )
        }

        val paymentDetails = mutableListOf<PaymentReviewItem>()
        // LATER adds one date row, and RECURRING adds first date, frequency and payment count,
        // using the ongoing text when the payment is ongoing. The casts assume scheduleType
        // matches the schedule subclass and throw ClassCastException otherwise.
        payment.paymentSchedule?.let { schedule ->
            when (schedule.scheduleType) {
                PaymentSchedule.ScheduleType.LATER -> {
                    paymentDetails.add(
                        PaymentReviewItem(
                            label = resourceProvider.dateLabel,
                            header = dateFormat.format((schedule as LaterPayment).paymentDate)
                        )
                    )
                }
                PaymentSchedule.ScheduleType.RECURRING -> {
                    (schedule as RecurringPayment).let { furutePayment->
                    paymentDetails.add(
                        PaymentReviewItem(
                            label = resourceProvider.firstPaymentDateTitle(),
                            header = dateFormat.format(furutePayment.firstPaymentDate)
                        )
                    )

                    paymentDetails.add(
                        PaymentReviewItem(
                            label = resourceProvider.frequencyTitle(),
                            header = furutePayment.paymentFrequency.label
                        )
                    )

                    if (furutePayment.isOngoing) {
                        paymentDetails.add(PaymentReviewItem(
                            label = resourceProvider.numberOfPaymentsTitle(),
                            header = resourceProvider.ongoingText()
                        ))
                    } else {
                        paymentDetails.add(PaymentReviewItem(
                            label = resourceProvider.numberOfPaymentsTitle(),
                            header =resourceProvider.getPaymentCountLabel(furutePayment.numberOfPayments.toString())
                        ))
                    }
                        }
                }
            }
        }

        // PAY_ANYONE orders rows as payee, amount, description, source, end-to-end id, schedule,
        // approvers. BPAY drops description and end-to-end id. The account types lead with amount,
        // then source, destination, description, schedule and approvers, and never show the
        // end-to-end id.
        when (payment.paymentType) {
            PaymentType.PAY_ANYONE -> {
                to?.let { receiptSections.add(it) }
                receiptSections.add(from)
                reference?.let { receiptSections.add(it) }
                category?.let { receiptSections.add(it) }
                endToEndId?.let { receiptSections.add(it) }
                if (paymentDetails.isNotEmpty()) {
                    receiptSections.addAll(paymentDetails)
                }
                approvers?.let { receiptSections.add(it) }
            }
            PaymentType.BPAY -> {
                to?.let { receiptSections.add(it) }
                receiptSections.add(from)
                category?.let { receiptSections.add(it) }
                if (paymentDetails.isNotEmpty()) {
                    receiptSections.addAll(paymentDetails)
                }
                approvers?.let { receiptSections.add(it) }
            }
            PaymentType.TRANSFER,
            PaymentType.PAY_OD,
            PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC,
            PaymentType.PAY_CC_FIXED_AMOUNT,
            PaymentType.TRANSFER_FUND -> {
                receiptSections.add(from)
                category?.let { receiptSections.add(it) }
                to?.let { receiptSections.add(it) }
                reference?.let { receiptSections.add(it) }
                if (paymentDetails.isNotEmpty()) {
                    receiptSections.addAll(paymentDetails)
                }
                approvers?.let { receiptSections.add(it) }
            }
            else -> {
            }
        }

        return receiptSections
    }
}
