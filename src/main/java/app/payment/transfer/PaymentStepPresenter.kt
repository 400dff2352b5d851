/*
 * Drives a multi-step payment form by holding one Payment value and an ordered list of
 * AccountUpdateAction steps, and replaces the Payment with an updated copy whenever the view
 * reports a change. start must run first: it builds the step list from the payment and then moves
 * forward from no current step. requestPayeeList works out the next or a fixed target step,
 * skipping some steps depending on view.isRecurring and the fraud-check flag. It hands the chosen
 * step to loadPaymentHistory, which sets the button states and tells the view what to show. A
 * SharedPreferences counter limits how often the NPP alias prompt appears.
 */
package app.payment.transfer

import android.content.SharedPreferences
import app.data.FeatureToggles
import account.AccountType
import account.AccountUpdateAction
import app.status2.PaymentType
import app.util.formatAmount
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AccountService

internal class PaymentStepPresenter(
    private val view: PaymentView,
    private var payment: Payment,
    private val accountService: AccountService,
    private val sharedPreferences: SharedPreferences,
    private val configProvider: FeatureToggles
) : PaymentPresenter {

    /**
     * Null until start runs. While it is null, every index lookup gives -1 (or 0 for the current
     * index), so requestPayeeList always ends in view.showLoading.
     */
    private var stepList: PaymentSteps? = null

    /**
     * Each of the five listed steps maps to a fixed set of four view calls. Any other step,
     * including REVIEW, FRAUD_SCAM_WARNING_CONFIRMATION and null, leaves the view untouched.
     */
    private fun updateStepViews(toStep: AccountUpdateAction?) {
        when (toStep) {
            AccountUpdateAction.FROM_ACCOUNT -> {
                view.showPaymentSent()
                view.showSuccessBanner()
                view.showAmountError()
                view.hideSubmitting()
            }
            AccountUpdateAction.DESCRIPTION -> {
                view.showPaymentSent()
                view.hideSuccessBanner()
                view.showAmountError()
                view.hideSubmitting()
            }
            AccountUpdateAction.AMOUNT -> {
                view.showSuccessBanner()
                view.hideSuccessBanner()
                view.showAmountError()
                view.hideSubmitting()
            }
            AccountUpdateAction.TRANSFER_TO_ACCOUNT -> {
                view.showPaymentSent()
                view.showSuccessBanner()
                view.hideSuccessBanner()
                view.showAmountError()
            }
            AccountUpdateAction.END_T0_END_ID -> {
                view.showPaymentSent()
                view.showSuccessBanner()
                view.hideSuccessBanner()
                view.hideSubmitting()
            }
            else -> {}
        }
    }

    /**
     * Decides whether requestPayeeList visits the FRAUD_SCAM_WARNING_CONFIRMATION step or skips
     * it, and whether loadPayees steps back from REVIEW.
     */
    private fun isFraudCheckRequired(): Boolean =
        payment.shouldShowRaltaVoWarning

    private fun showPayeeName(payee: Payee) {
        // Uses the payee's reference, or falls back to payee.identifier when nullIfBlank yields
        // null for the reference.
        view.showDescriptionError(payee.reference.nullIfBlank() ?: payee.identifier)
    }

    override fun start() {
        // Must come before any navigation, because requestPayeeList looks up every step index in
        // this list.
        stepList = PaymentSteps.stepsFor(payment)

        // With no current step, indexOf returns -1 when null is not in the list, so -1 + 1 gives
        // index 0, the first step.
        requestPayeeList(true, null)

        val payee = payment.payee

        // The prompt is shown only for an NPP alias payee with the toggle on, and only while the
        // stored count is below nppAliasDialogLimit. For example, a limit of 3 shows it for counts
        // 0, 1 and 2, which is three times in all.
        if (payee?.kind == NppPayee.NppPayeeType.NPP_ALIAS &&
            configProvider.isNppAliasDialogEnabled &&
            sharedPreferences.getInt("showDialogCount", 0) <
            configProvider.nppAliasDialogLimit
        ) {
            view.showPayeeList()

            // The count is read again, incremented and stored with apply(), so it is kept across
            // later starts.
            sharedPreferences.edit().apply {
                putInt("showDialogCount", sharedPreferences.getInt("showDialogCount", 0) + 1)
                apply()
            }
        }

        // For fund transfers the payee is rebuilt as a SelfPayee from the destination account
        // number. With no toAccount or no account number, the payee becomes null, while toAccount
        // is copied back unchanged.
        if (payment.paymentType == PaymentType.TRANSFER_FUND) {
            val data = payment.toAccount
            val toPayee = payment.toAccount
                ?.accountNumber
                ?.let { SelfPayee(accountNumber = it) }
            payment = payment.copy(
                toAccount = data,
                payee = toPayee
            )
        }
    }

    /**
     * Having a schedule counts as pending. In loadPaymentHistory this decides whether Save or
     * Submit is the enabled button.
     */
    override fun hasPendingPayment(): Boolean =
        payment.paymentSchedule != null

    override fun setAmount(amount: Double) {
        // withResolvedNewPayeeFlag runs on the copy that already holds the new amount.
        payment = payment
            .copy(amount = amount)
            .withResolvedNewPayeeFlag()
    }

    override fun submitPayment(updatedPayment: Payment) {
        // Replaces the whole payment, so any earlier edits held here are dropped.
        payment = updatedPayment
    }

    override fun setReference(description: String) {
        // The argument is stored in the payment's description field.
        payment = payment.copy(description = description)
    }

    override fun setDescription(endToEndId: String) {
        // The argument is stored as endToEndId. A non-null value changes how loadPayees routes a
        // PAY_ANYONE payment.
        payment = payment.copy(endToEndId = endToEndId)
    }

    override fun loadPayees(step: AccountUpdateAction?) {
        val account = payment.fromAccount

        // Only PAY_ANYONE payments that have a source account and an endToEndId take the special
        // path. All others move one step back from step.
        if (payment.paymentType == PaymentType.PAY_ANYONE &&
            account != null &&
            payment.endToEndId != null
        ) {
            // At REVIEW with the fraud check on, the flow steps back as usual. Otherwise
            // selectAccount re-selects the same account with a non-null step, which refreshes the
            // end-to-end id views in place instead of navigating.
            if (step == AccountUpdateAction.REVIEW && isFraudCheckRequired()) {
                requestPayeeList(false, step)
            } else {
                selectAccount(account, AccountUpdateAction.END_T0_END_ID, false)
            }
        } else {
            requestPayeeList(false, step)
        }
    }

    /**
     * Only the two transfer account types lead to a view call; any other type does nothing.
     */
    override fun loadAccounts(accountType: AccountType) {
        if (accountType == AccountType.TRANSFER_FROM) {
            view.showPaymentSaved(payment)
        } else if (accountType == AccountType.TRANSFER_TO) {
            view.showPaymentFailed(payment)
        }
    }

    override fun selectPayee(payee: Payee) {
        // The payment is updated first, so the view receives the new payee.
        payment = payment.copy(payee = payee)

        view.showPaymentRejected(payment)
        showPayeeName(payee)
    }

    override fun requestPayeeList(forward: Boolean, step: AccountUpdateAction?) {
        // Used only for the relative move in the else branch below.
        val nextStep = if (forward) 1 else -1

        // From the end-to-end id step the flow jumps to a fixed step instead of moving by one
        val nextSteps = if (step == AccountUpdateAction.END_T0_END_ID) {
            view.showAmountError()

            // Going forward leads to the fraud confirmation step when it is required, and
            // otherwise straight to REVIEW; going back always leads to FROM_ACCOUNT. A step
            // missing from the list gives -1 and so showLoading.
            if (forward) {
                if (isFraudCheckRequired()) {
                    stepList?.steps?.indexOf(AccountUpdateAction.FRAUD_SCAM_WARNING_CONFIRMATION) ?: -1
                } else {
                    stepList?.steps?.indexOf(AccountUpdateAction.REVIEW) ?: -1
                }
            } else {
                stepList?.steps?.indexOf(AccountUpdateAction.FROM_ACCOUNT) ?: -1
            }
        } else {
            // Relative move: with 5 steps and current index 4, forward gives 5, which is outside 0
            // until 5, so the result is -1. A step not in the list gives indexOf -1, so moving
            // forward lands on index 0.
            val current = stepList?.steps?.indexOf(step) ?: 0
            (current + nextStep)
                .takeIf { it in 0 until (stepList?.steps?.size ?: -1) }
                ?: -1
        }

        val nextNode = if (nextSteps >= 0) stepList?.steps?.get(nextSteps) else null

        // The skip branches call this method again with the skipped step as the current one, so
        // the move keeps going in the same direction. This ends once a step is shown or the index
        // leaves the list.
        when {
            nextNode == null -> {
                view.showLoading()
            }
            nextNode == AccountUpdateAction.FROM_ACCOUNT && view.isRecurring -> {
                view.showSubmitting()
                requestPayeeList(forward, AccountUpdateAction.FROM_ACCOUNT)
            }
            nextNode == AccountUpdateAction.TRANSFER_TO_ACCOUNT && view.isRecurring -> {
                view.showReviewScreen()
                requestPayeeList(forward, AccountUpdateAction.TRANSFER_TO_ACCOUNT)
            }
            nextNode == AccountUpdateAction.FRAUD_SCAM_WARNING_CONFIRMATION && !isFraudCheckRequired() -> {
                requestPayeeList(forward, AccountUpdateAction.FRAUD_SCAM_WARNING_CONFIRMATION)
            }
            else -> {
                loadPaymentHistory(nextNode)
            }
        }
    }

    /**
     * A null payee fails here too, because null == false is false. loadPaymentHistory stores this
     * result in view.isRecurring, and the next move reads it to decide what to skip.
     */
    override fun canSelectPayee(step: AccountUpdateAction?): Boolean =
        step == AccountUpdateAction.AMOUNT &&
            payment.paymentType == PaymentType.BPAY &&
            !view.isRecurring &&
            payment.payee?.hasNoAmount() == false &&
            view.hasPayee

    override fun clearSelection() {
        view.showPaymentDetails(payment)
    }

    override fun stop() {
        // A null view amount keeps the stored amount. Otherwise the view's amount is copied in
        // before the payment goes back to the view.
        view.amount?.toDouble()?.let { payment = payment.copy(amount = it) }
        view.showPaymentCancelled(payment)
    }

    override fun retry() {
        view.amount?.toDouble()?.let { payment = payment.copy(amount = it) }
        view.showPayee(payment.payee)
    }

    override fun selectAccount(account: AccountBasicData, step: AccountUpdateAction?, forward: Boolean) {
        // The source account is set first, so the formatted amount and the view calls below see
        // the new payment.
        payment = payment.copy(fromAccount = account)

        val ref = payment.amount.formatAmount()

        // A non-null step only refreshes the end-to-end id views. A null step clears endToEndId
        // and navigates onward from FROM_ACCOUNT in the given direction.
        if (step != null) {
            updateStepViews(AccountUpdateAction.END_T0_END_ID)
            view.showPaymentPending(payment)
            view.showReferenceError(ref)
        } else {
            payment = payment.copy(endToEndId = null)
            requestPayeeList(forward, AccountUpdateAction.FROM_ACCOUNT)
        }
    }

    override fun validateAccount(account: AccountBasicData?, accountType: AccountType) {
        when (accountType) {
            AccountType.TRANSFER_FROM -> {
                payment = payment.copy(fromAccount = account)
            }
            // The payee is replaced with a SelfPayee built from the account number, or with null
            // when the account or its number is null.
            AccountType.TRANSFER_TO -> {
                payment = payment.copy(
                    toAccount = account,
                    payee = account?.accountNumber?.let { SelfPayee(accountNumber = it) }
                )
            }
            else -> {}
        }
    }

    override fun loadPaymentHistory(toStep: AccountUpdateAction) {
        // Recomputed on every step change, before any other view update here.
        view.isRecurring = canSelectPayee(toStep)
        // Save and Submit are never enabled together: when the step is allowed, an unscheduled
        // payment enables Save and a scheduled one enables Submit; when it is not allowed, both
        // are disabled.
        view.setSaveEnabled(isPaymentAllowed(toStep) && !hasPendingPayment())
        view.setSubmitEnabled(isPaymentAllowed(toStep) && hasPendingPayment())
        view.hidePayeeError()
        updateStepViews(toStep)

        // The formatted amount is passed to the reference and description text setters below.
        val ref = payment.amount.formatAmount()

        when (toStep) {
            AccountUpdateAction.AMOUNT -> {
                view.showPaymentReview(payment)

                if (view.isAmountValid()) {
                    view.showConfirmation()
                }

                // The payment-type handling runs only on the AMOUNT step. Any other type shows the
                // payee name when a payee is set.
                when (payment.paymentType) {
                    PaymentType.TRANSFER, PaymentType.TRANSFER_FUND -> view.clearForm()
                    PaymentType.PAY_OD -> view.hideAmountError()
                    PaymentType.PAY_CC -> view.showPayeeError()
                    else -> payment.payee?.let(::showPayeeName)
                }
            }
            AccountUpdateAction.DESCRIPTION -> {
                view.showPaymentScheduled(payment)
                view.setReferenceText(ref)
            }
            AccountUpdateAction.FROM_ACCOUNT -> {
                view.showAmountError()
                view.showPaymentEdit(payment)
                view.setDescriptionText(ref)
            }
            AccountUpdateAction.TRANSFER_TO_ACCOUNT -> {
                view.showPaymentWarning(payment)
                view.closeScreen()
            }
            AccountUpdateAction.FRAUD_SCAM_WARNING_CONFIRMATION -> {
                view.showPaymentSuccess(payment)
            }
            AccountUpdateAction.REVIEW -> {
                view.showPaymentDetails(payment)
            }
            else -> {}
        }
    }

    /**
     * Allowed only at AMOUNT, with the legacy flow not disabled, the balance check on and the
     * payment not a TRANSFER_FUND. Because && short-circuits, the account service is asked only
     * when all of these checks pass.
     */
    override fun isPaymentAllowed(step: AccountUpdateAction?): Boolean =
        !configProvider.isLegacyFlowDisabled && configProvider.isBalanceCheckEnabled &&
            payment.paymentType != PaymentType.TRANSFER_FUND &&
            step == AccountUpdateAction.AMOUNT &&
            accountService.isPaymentSupported(payment)
}
