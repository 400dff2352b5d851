package com.valnonix.mobilebankingkit.ui.payment.create

import account.AccountType
import account.AccountUpdateAction
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.data.FeatureToggles
import app.payment.transfer.PaymentPresenter
import app.payment.transfer.PaymentStepPresenter
import app.payment.transfer.PaymentView
import app.status2.PaymentType
import app.ui.binding.PaymentCreateBinding2
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.fraudandscam.FraudAndScamWarningConfirmActivity
import com.valnonix.mobilebankingkit.ui.payment.review.PaymentReviewActivity

/**
 * The payment form: a transfer between the member's own accounts, a payment to a payee, a BPAY
 * bill or a repayment, one step at a time (accounts, amount, description, end-to-end id), then
 * the review screen. [PaymentStepPresenter] decides which step shows; each step view of
 * [PaymentCreateBinding2] collects its part of the payment and hands it back here.
 *
 * Extras: `payment_type` (a [PaymentType] name) with the optional `fromAccount`, `toaccount` and
 * `description`; or `transaction`, a payment whose payee was picked; or `existingscheduled`, a
 * scheduled payment to change.
 */
class PaymentCreationActivity : BaseActivity(), PaymentView {

    private lateinit var binding: PaymentCreateBinding2
    private lateinit var presenter: PaymentPresenter
    private lateinit var payment: Payment
    private var existingPayment: Payment? = null
    /** The step on screen; back moves one step from it. */
    private var currentStep: AccountUpdateAction? = null
    /** The side of the transfer the account sheet is picking for. */
    private var pickerType: AccountType = AccountType.TRANSFER_FROM
    private var recurring = false
    private var amountValid = false

    private val reviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The payment went through and its receipt is showing.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // The review hands back the payment as edited there; the form goes back a step.
            result.data?.let { data -> readPayment(data, "transaction") }?.let { presenter.submitPayment(it) }
            presenter.requestPayeeList(false, AccountUpdateAction.REVIEW)
        }
    }

    private val fraudWarningLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        presenter.requestPayeeList(
            result.resultCode == Activity.RESULT_OK,
            AccountUpdateAction.FRAUD_SCAM_WARNING_CONFIRMATION
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentCreateBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarInclude.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        existingPayment = readPayment(intent, "existingscheduled")
        payment = existingPayment ?: readPayment(intent, "transaction") ?: Payment(
            paymentType = intent.getStringExtra("payment_type")?.let { PaymentType.valueOf(it) } ?: PaymentType.TRANSFER,
            fromAccount = readAccount("fromAccount"),
            toAccount = readAccount("toaccount"),
            description = intent.getStringExtra("description")
        )

        listOf<View>(
            binding.paymentAccountListView, binding.paymentAmountView, binding.paymentDescriptionView,
            binding.paymentEndToEndIdView, binding.transferAccountsView
        ).forEach { it.visibility = View.GONE }

        binding.paymentAccountListView.setUpdateAccountListener { account, step: AccountUpdateAction? ->
            presenter.selectAccount(account, step, true)
        }
        binding.paymentAmountView.setUpdateAmountListener { amount ->
            presenter.setAmount(amount)
            presenter.requestPayeeList(true, AccountUpdateAction.AMOUNT)
        }
        binding.paymentDescriptionView.updateDescriptionListener = { description ->
            presenter.setReference(description)
            presenter.requestPayeeList(true, AccountUpdateAction.DESCRIPTION)
        }
        binding.paymentEndToEndIdView.setUpdateEndToEndIdListener { endToEndId ->
            presenter.setDescription(endToEndId)
            presenter.requestPayeeList(true, AccountUpdateAction.END_T0_END_ID)
        }
        binding.transferAccountsView.transferFromAccountClickListener = { presenter.loadAccounts(AccountType.TRANSFER_FROM) }
        binding.transferAccountsView.transferToAccountClickListener = { presenter.loadAccounts(AccountType.TRANSFER_TO) }
        binding.transferAccountsView.setUpdateTransferAccountListener { account, type -> presenter.validateAccount(account, type) }
        binding.transferAccountsView.setTransferNextClickedListener {
            presenter.requestPayeeList(true, AccountUpdateAction.TRANSFER_TO_ACCOUNT)
        }
        binding.transferAccountBottomSheetView.updateTransferAccountListener = { account ->
            binding.transferAccountsView.onAccountSelected(account, pickerType)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.requestPayeeList(false, currentStep)
            }
        })

        presenter = PaymentStepPresenter(
            this,
            payment,
            ServiceLocator.createSessionManager(),
            BankingApplication.getInstance().preferences,
            FeatureToggles.getInstance()
        )
        presenter.start()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun getScreenName(): String = getString(R.string.payment_create_screen_name)

    private fun readPayment(source: Intent, key: String): Payment? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            source.getParcelableExtra(key, Payment::class.java)
        } else {
            @Suppress("DEPRECATION") source.getParcelableExtra(key)
        }

    private fun readAccount(key: String): AccountBasicData? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(key, AccountBasicData::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra(key)
        }

    private fun showStep(step: AccountUpdateAction, view: View) {
        currentStep = step
        view.visibility = View.VISIBLE
    }

    // ---- the steps ----

    override fun showPaymentWarning(payment: Payment) {
        this.payment = payment
        binding.transferAccountsView.initPresenter(this, payment)
        showStep(AccountUpdateAction.TRANSFER_TO_ACCOUNT, binding.transferAccountsView)
    }

    override fun showPaymentEdit(payment: Payment) {
        this.payment = payment
        binding.paymentAccountListView.initPresenter(coroutineContext, false, this, payment, AccountType.PAY_FROM)
        showStep(AccountUpdateAction.FROM_ACCOUNT, binding.paymentAccountListView)
    }

    override fun showPaymentReview(payment: Payment) {
        this.payment = payment
        binding.paymentAmountView.bindPayment(this, payment)
        amountValid = payment.amount > 0
        showStep(AccountUpdateAction.AMOUNT, binding.paymentAmountView)
    }

    override fun showPaymentScheduled(payment: Payment) {
        this.payment = payment
        binding.paymentDescriptionView.bindPayment(payment)
        showStep(AccountUpdateAction.DESCRIPTION, binding.paymentDescriptionView)
    }

    override fun showPaymentPending(payment: Payment) {
        this.payment = payment
        binding.paymentEndToEndIdView.bindPayment(this, payment)
        showStep(AccountUpdateAction.END_T0_END_ID, binding.paymentEndToEndIdView)
    }

    override fun showPaymentSuccess(payment: Payment) {
        this.payment = payment
        currentStep = AccountUpdateAction.FRAUD_SCAM_WARNING_CONFIRMATION
        launchWithResult(Intent(this, FraudAndScamWarningConfirmActivity::class.java), fraudWarningLauncher)
    }

    override fun showPaymentDetails(payment: Payment) {
        this.payment = payment
        val intent = Intent(this, PaymentReviewActivity::class.java)
            .putExtra("transaction", payment)
            .putExtra("existingscheduled", existingPayment)
        launchWithResult(intent, reviewLauncher)
    }

    /** The flow ran off its first (or last) step. */
    override fun showLoading() {
        finish()
    }

    // ---- each step hides the views of the others ----

    override fun showPaymentSent() {
        binding.paymentAmountView.visibility = View.GONE
    }

    override fun showSuccessBanner() {
        binding.paymentDescriptionView.visibility = View.GONE
    }

    override fun hideSuccessBanner() {
        binding.paymentAccountListView.visibility = View.GONE
    }

    override fun showAmountError() {
        binding.paymentEndToEndIdView.visibility = View.GONE
    }

    override fun hideSubmitting() {
        binding.transferAccountsView.visibility = View.GONE
    }

    /** The source account step is skipped. */
    override fun showSubmitting() {
        binding.paymentAccountListView.visibility = View.GONE
    }

    /** The transfer accounts step is skipped. */
    override fun showReviewScreen() {
        binding.transferAccountsView.visibility = View.GONE
    }

    // ---- the account sheet of a transfer ----

    override fun showPaymentSaved(payment: Payment) {
        openAccountSheet(payment, AccountType.TRANSFER_FROM)
    }

    override fun showPaymentFailed(payment: Payment) {
        openAccountSheet(payment, AccountType.TRANSFER_TO)
    }

    private fun openAccountSheet(payment: Payment, type: AccountType) {
        pickerType = type
        binding.transferAccountBottomSheetView.loadAccounts(coroutineContext, this, payment, type)
        binding.transferAccountBottomSheetView.expand()
    }

    // ---- titles ----

    override fun clearForm() {
        title = getString(R.string.payment_create_transfer_title)
    }

    override fun hideAmountError() {
        title = getString(R.string.payment_create_overdraft_title)
    }

    override fun showPayeeError() {
        title = getString(R.string.payment_create_credit_card_title)
    }

    override fun showDescriptionError(message: String) {
        title = getString(R.string.payment_create_pay_title, message)
    }

    override fun showReferenceError(message: String) {
        supportActionBar?.subtitle = message
    }

    override fun setReferenceText(text: String) {
        supportActionBar?.subtitle = text
    }

    override fun setDescriptionText(text: String) {
        supportActionBar?.subtitle = text
    }

    override fun setReference(reference: String) {
        supportActionBar?.subtitle = reference
    }

    override fun setDescription(description: String) {
        title = description
    }

    /** The payee was changed; the form shows its name. */
    override fun showPaymentRejected(payment: Payment) {
        this.payment = payment
    }

    override fun showPayee(payee: Payee?) {
        payee?.let { showDescriptionError(it.identifier) }
    }

    override fun hidePayeeError() {
        supportActionBar?.subtitle = null
    }

    /** The once-in-a-while note on paying a PayID. */
    override fun showPayeeList() {
        AlertDialog.Builder(this)
            .setTitle(R.string.payment_create_payid_dialog_title)
            .setMessage(R.string.payment_create_payid_dialog_message)
            .setPositiveButton(R.string.payment_create_ok, null)
            .show()
    }

    override fun showEmptyState() {
        binding.paymentDetails.visibility = View.VISIBLE
    }

    override fun showConfirmation() {
        binding.paymentAmountView.focusAmountInput()
    }

    // ---- state the presenter reads ----

    override fun getAmount(): Double? = binding.paymentAmountView.amount

    override fun isAmountValid(): Boolean = amountValid

    override fun setAmountValid(valid: Boolean) {
        amountValid = valid
    }

    override fun setRecurring(recurring: Boolean) {
        this.recurring = recurring
    }

    override fun isRecurring(): Boolean = recurring

    override fun isRecurrenceTypeSelected(): Boolean = payment.paymentSchedule != null

    override fun getHasPayee(): Boolean = payment.fromAccount != null

    /** Schedules are set from the amount step. */
    override fun setSaveEnabled(enabled: Boolean) {
        binding.paymentAmountView.setCreateScheduleVisible(enabled)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) binding.paymentAmountView.showSchedulePayment()
    }

    /** The presenter keeps the payment as the form left it. */
    override fun showPaymentCancelled(payment: Payment) {
        this.payment = payment
    }

    /** Moving to the transfer accounts step drops the keyboard of the previous step. */
    override fun closeScreen() {
        hideKeyboard()
    }
}
