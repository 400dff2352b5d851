package com.valnonix.mobilebankingkit.ui.payment.review

import account.AccountUpdateAction
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.FeatureToggles
import app.paymentreview.PaymentActions
import app.paymentreview.PaymentReceiptView
import app.paymentreview.PaymentReviewAdapter
import app.paymentreview.PaymentReviewItem
import app.paymentreview.PaymentReviewPresenter
import app.paymentreview.PaymentStrings
import app.status2.PaymentType
import app.ui.binding.PaymentEditSheetBinding
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestPaymentResponse
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.transaction.receipt.PaymentReceipt
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.review.receipt.PaymentReceiptActivity

/**
 * The review screen of the payment form: every detail of the payment in rows, each row opening
 * its step in the edit sheet, and the button that sends the payment through
 * [PaymentReviewPresenter]. A payment that goes through opens its receipt and this screen closes
 * with RESULT_OK; leaving without paying hands the payment back to the form (extra `transaction`).
 *
 * Extras: `transaction`, the payment to review; `existingscheduled`, the scheduled payment it
 * changes, if any.
 */
class PaymentReviewActivity : BaseActivity(), PaymentReceiptView {

    private lateinit var binding: PaymentEditSheetBinding
    private lateinit var presenter: PaymentActions
    private lateinit var reviewAdapter: PaymentReviewAdapter
    private var editVisible = false
    private var doneVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentEditSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val payment = readPayment("transaction") ?: run {
            finish()
            return
        }
        presenter = PaymentReviewPresenter(
            this,
            coroutineContext,
            payment,
            readPayment("existingscheduled"),
            ServiceLocator.getCardService(),
            ServiceLocator.createPaymentService(),
            ServiceLocator.createVipChallengeService(),
            ServiceLocator.createProfileService(),
            ServiceLocator.createSessionManager(),
            ServiceLocator.createDeviceService(),
            ServiceLocator.createBiometricService(),
            ServiceLocator.createAuthService(),
            FeatureToggles.getInstance(),
            this,
            ReviewStrings(resources),
            ServiceLocator.getNetworkMonitor()
        )

        reviewAdapter = PaymentReviewAdapter(
            { item, index -> presenter.onStepChanged(item, index) },
            { item -> presenter.selectPaymentStep(item) },
            { showMessage(getString(R.string.payment_review_npp_consent_information)) }
        )
        binding.itemsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.itemsRecyclerView.adapter = reviewAdapter
        binding.saveButton.setOnClickListener { presenter.showConfirmDialog() }
        binding.editSheetView.setUpdatePaymentListener { edited -> presenter.bindPayment(edited) }
        binding.editSheetView.setUpdateAmountListenerForFraudAndScamWarning { edited -> presenter.bindPayment(edited) }
        binding.scheduleSheet.visibility = View.GONE

        // Leaving hands the payment back, unless a submit is in flight (the presenter decides).
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onDestroy()
                finish()
            }
        })

        presenter.onCreate()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun getScreenName(): String = getString(R.string.payment_review_screen_name)

    private fun readPayment(key: String): Payment? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(key, Payment::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra(key)
        }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, R.string.payment_review_edit).isVisible = editVisible
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.payment_review_done).isVisible = doneVisible
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_EDIT -> presenter.setPaymentEnabled(true)
            MENU_DONE -> presenter.setPaymentEnabled(false)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // ---- header ----

    override fun showTitle(title: String) {
        setTitle(title)
    }

    override fun setSubtitle(subtitle: String) {
        supportActionBar?.subtitle = subtitle
    }

    override fun setDetail(detail: String?) {
        binding.detailsLabel.text = detail
        binding.detailsContainer.visibility = View.VISIBLE
    }

    override fun hideDetail() {
        binding.detailsContainer.visibility = View.GONE
    }

    override fun showPayAnyoneHeader() {
        binding.titleLabel.setText(R.string.payment_review_pay_anyone_header)
    }

    override fun showBpayHeader() {
        binding.titleLabel.setText(R.string.payment_review_bpay_header)
    }

    override fun showTransferHeader() {
        binding.titleLabel.setText(R.string.payment_review_transfer_header)
    }

    override fun showNppAccountInfo() {
        binding.emptyLabel.setText(R.string.payment_review_npp_account_info)
        binding.emptyLabel.visibility = View.VISIBLE
    }

    override fun hideNppAccountInfo() {
        binding.emptyLabel.visibility = View.GONE
    }

    override fun setFastPayment(fastPayment: Boolean) {
        binding.iconView.visibility = if (fastPayment) View.VISIBLE else View.GONE
    }

    // ---- rows ----

    override fun showSignatories(signatories: List<PaymentReviewItem>) {
        reviewAdapter.submitList(signatories)
    }

    override fun showStep(updateAction: AccountUpdateAction, payment: Payment) {
        binding.editSheetView.startEditing(coroutineContext, this, updateAction, payment)
    }

    override fun openScheduleEditor(payment: Payment, isEdit: Boolean) {
        binding.scheduleSheet.visibility = View.VISIBLE
    }

    override fun setEditButtonVisible(visible: Boolean) {
        editVisible = visible
        invalidateOptionsMenu()
    }

    override fun setDoneButtonVisible(visible: Boolean) {
        doneVisible = visible
        invalidateOptionsMenu()
    }

    override fun setNoChangesVisible(visible: Boolean) {
        binding.amountLabel.setText(R.string.payment_review_no_changes)
        binding.amountLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // ---- submit ----

    override fun setSubmitButtonText(text: String) {
        binding.saveButton.text = text
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.saveButton.isEnabled = enabled
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        binding.saveButton.isEnabled = enabled
    }

    override fun setSubmitVisible(visible: Boolean) {
        binding.saveButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setProgressVisible(flag: Boolean) {
        binding.progressBar.visibility = if (flag) View.VISIBLE else View.GONE
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        binding.loadingOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showConfirmation() {
        AlertDialog.Builder(this)
            .setTitle(presenter.getPaymentTitle())
            .setMessage(R.string.payment_review_confirm_message)
            .setPositiveButton(R.string.payment_review_confirm) { _, _ -> presenter.onPaymentStarted() }
            .setNegativeButton(R.string.payment_review_cancel) { _, _ -> presenter.onPaymentCancelled() }
            .show()
    }

    override fun proceedWithPayment(payment: Payment) {
        presenter.onSubmitPressed()
    }

    override fun cancelPayment() {
        setSubmitEnabled(true)
    }

    override fun goToReceipt(payment: Payment, paymentReceipt: PaymentReceipt?, signatureData: TransferRequestPaymentResponse?) {
        val intent = Intent(this, PaymentReceiptActivity::class.java)
            .putExtra("transaction", payment)
            .putExtra("receipt", paymentReceipt)
            .putExtra("transferRequestPaymentResponse", signatureData)
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun exitWithPayment(payment: Payment) {
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("transaction", payment))
    }

    override fun showErrorCodeDialog(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.payment_create_ok, null)
            .show()
    }

    override fun showError(message: String) {
        showToast(message)
    }

    override fun showMessage(message: String) {
        showToast(message)
    }

    // ---- the rest of the review view ----

    override fun clearErrors() {
        binding.emptyLabel.visibility = View.GONE
    }

    override fun finishScreen() {
        finish()
    }

    override fun setCancelVisible(visible: Boolean) {
        setEditButtonVisible(visible)
    }

    override fun setNextEnabled(enabled: Boolean) {
        setSubmitEnabled(enabled)
    }

    override fun setShareVisible(visible: Boolean) = Unit

    override fun setSignatoriesVisible(visible: Boolean) {
        binding.itemsRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showEmptyReceipt() {
        binding.emptyLabel.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        binding.emptyLabel.visibility = View.VISIBLE
    }

    override fun showLoading() {
        setLoadingOverlayVisible(true)
    }

    override fun showPayeeName(name: String) {
        setDetail(name)
    }

    override fun showPayment(payment: Payment) {
        presenter.bindPayment(payment)
    }

    override fun showPaymentSummary(payment: Payment) {
        presenter.bindPayment(payment)
    }

    override fun showPaymentWithFlag(payment: Payment, flag: Boolean) {
        presenter.bindPayment(payment)
        presenter.setPaymentEnabled(flag)
    }

    override fun showRetry() {
        setSubmitEnabled(true)
    }

    override fun showStatusText(status: String) {
        supportActionBar?.subtitle = status
    }

    override fun showSuccess() {
        setLoadingOverlayVisible(false)
    }

    /**
     * The review screen's text, read from the resources on each call.
     */
    class ReviewStrings(private val res: Resources) : PaymentStrings {
        private fun s(id: Int): String = res.getString(id)

        override fun accountPayeeTitle() = s(R.string.payment_review_account_payee_title)
        override fun accountPaymentWarning() = s(R.string.payment_review_account_payment_warning)
        override fun amountLabel() = s(R.string.payment_review_amount_label)
        override fun bpayPayeeTitle() = s(R.string.payment_review_bpay_payee_title)
        override fun bpayWarning() = s(R.string.payment_review_bpay_warning)
        override fun creditCardSubtitle() = s(R.string.payment_review_credit_card_subtitle)
        override fun descriptionLabel() = s(R.string.payment_review_description_label)
        override fun endLabel() = s(R.string.payment_review_end_label)
        override fun endToEndIdLabel() = s(R.string.payment_review_end_to_end_id_label)
        override fun frequencyLabel() = s(R.string.payment_review_frequency_label)
        override fun institutionPayeeTitle() = s(R.string.payment_review_institution_payee_title)
        override fun institutionPayeeWarning() = s(R.string.payment_review_institution_payee_warning)
        override fun noEndDateText() = s(R.string.payment_review_no_end_date)
        override fun overdraftSubtitle() = s(R.string.payment_review_overdraft_subtitle)
        override fun ownAccountPayeeTitle() = s(R.string.payment_review_own_account_payee_title)
        override fun payIdPayeeTitle() = s(R.string.payment_review_payid_payee_title)
        override fun payIdWarning() = s(R.string.payment_review_payid_warning)
        override fun payNowButtonText() = s(R.string.payment_review_pay_now)
        override fun payTitle() = s(R.string.payment_review_pay_title)
        override fun paymentDateLabel() = s(R.string.payment_review_payment_date_label)
        override fun repaymentTitle() = s(R.string.payment_review_repayment_title)
        override fun repaymentWarning() = s(R.string.payment_review_repayment_warning)
        override fun scheduleEventAction() = s(R.string.payment_review_schedule_event_action)
        override fun scheduleEventCategory() = s(R.string.payment_review_schedule_event_category)
        override fun schedulePaymentButtonText() = s(R.string.payment_review_schedule_payment)
        override fun scheduleTransferButtonText() = s(R.string.payment_review_schedule_transfer)
        override fun startDateLabel() = s(R.string.payment_review_start_date_label)
        override fun toAccountLabel() = s(R.string.payment_review_to_account_label)
        override fun todayLabel() = s(R.string.payment_review_today_label)
        override fun transferFundSubtitle() = s(R.string.payment_review_transfer_fund_subtitle)
        override fun transferFundTitle() = s(R.string.payment_review_transfer_fund_title)
        override fun transferNowButtonText() = s(R.string.payment_review_transfer_now)
        override fun transferSubtitle() = s(R.string.payment_review_transfer_subtitle)
        override fun transferTitle() = s(R.string.payment_review_transfer_title)
        override fun transferWarning() = s(R.string.payment_review_transfer_warning)
        override fun updatePaymentButtonText() = s(R.string.payment_review_update_payment)
        override fun updateTransferButtonText() = s(R.string.payment_review_update_transfer)
        override fun formatAccountNumber(accountNumber: String) = res.getString(R.string.payment_review_account_number, accountNumber)
        override fun payeeSubtitle(payee: String) = res.getString(R.string.payment_review_payee_subtitle, payee)
        override fun numberOfPaymentsText(count: String) = res.getString(R.string.payment_review_number_of_payments, count)
        override fun signatoriesTitle(count: Int, required: String) = res.getString(R.string.payment_review_signatories_title, count, required)
        override fun signatoriesRequiredText(required: Int) = res.getString(R.string.payment_review_signatories_required, required)

        // Transfers and repayments come from the member's own account; every other payment is
        // paid from one.
        override fun fromAccountLabel(paymentType: PaymentType) = when (paymentType) {
            PaymentType.TRANSFER, PaymentType.TRANSFER_FUND,
            PaymentType.PAY_OD, PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC, PaymentType.PAY_CC_FIXED_AMOUNT -> s(R.string.payment_review_transfer_from_label)
            else -> s(R.string.payment_review_pay_from_label)
        }

        // The receipt-side text of the interface.
        override fun formatCountMessage(count: Int, value: String) = res.getString(R.string.payment_review_number_of_payments, value)
        override fun formatDismissMessage(value: String) = value
        override fun formatErrorMessage(value: String) = value
        override fun formatStatus(paymentType: PaymentType) = fromAccountLabel(paymentType)
        override fun formatSuccessMessage(value: String) = value
        override fun getAmountLabel() = amountLabel()
        override fun getBackLabel() = s(R.string.payment_review_cancel)
        override fun getCancelLabel() = s(R.string.payment_review_cancel)
        override fun getConfirmLabel() = s(R.string.payment_review_confirm)
        override fun getDateLabel() = paymentDateLabel()
        override fun getDismissLabel() = s(R.string.payment_review_cancel)
        override fun getEmptyMessage() = s(R.string.payment_review_no_changes)
        override fun getEmptyStateBody() = s(R.string.payment_review_no_changes)
        override fun getEmptyStateTitle() = s(R.string.payment_review_no_changes)
        override fun getErrorTitle() = s(R.string.payment_review_error_title)
        override fun getFailureBody() = s(R.string.payment_review_error_title)
        override fun getFailureTitle() = s(R.string.payment_review_error_title)
        override fun getFeeLabel() = s(R.string.payment_review_fee_label)
        override fun getHeaderTitle() = transferTitle()
        override fun getHintText() = descriptionLabel()
        override fun getInfoBody() = s(R.string.payment_review_npp_consent_information)
        override fun getInfoTitle() = s(R.string.payment_review_npp_account_info)
        override fun getLoadingMessage() = s(R.string.payment_review_loading)
        override fun getNextLabel() = s(R.string.payment_review_confirm)
        override fun getOfflineMessage() = s(R.string.payment_review_error_title)
        override fun getOkLabel() = s(R.string.payment_create_ok)
        override fun getPayeeLabel() = toAccountLabel()
        override fun getPlaceholderText() = descriptionLabel()
        override fun getPrivacyLabel() = s(R.string.payment_review_npp_consent_information)
        override fun getReceiptLabel() = s(R.string.payment_review_receipt_label)
        override fun getReferenceLabel() = s(R.string.payment_review_receipt_label)
        override fun getRetryLabel() = s(R.string.payment_review_confirm)
        override fun getShareLabel() = s(R.string.payment_review_receipt_label)
        override fun getSignLabel() = s(R.string.payment_review_confirm)
        override fun getStatusLabel() = s(R.string.payment_review_receipt_label)
        override fun getStepLabel(count: Int) = res.getString(R.string.payment_review_number_of_payments, count.toString())
        override fun getSubtitle() = transferSubtitle()
        override fun getSuccessTitle() = s(R.string.payment_review_receipt_label)
        override fun getTermsLabel() = s(R.string.payment_review_npp_consent_information)
        override fun getTimeoutMessage() = s(R.string.payment_review_error_title)
        override fun getTotalLabel() = amountLabel()
        override fun getWarningBody() = transferWarning()
        override fun getWarningTitle() = s(R.string.payment_review_error_title)
    }

    private companion object {
        const val MENU_EDIT = 1
        const val MENU_DONE = 2
    }
}
