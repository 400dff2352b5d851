/*
 * Shows the details of one transaction, passed in as a JSON string under the intent extra
 * "transactionDetail". onCreate parses the extra, keeps the result and hands it to the presenter
 * through onResponse. The presenter then fills the screen through the view methods, each of which
 * sets a value on one labelled row or shows or hides a view. Tapping amountText calls
 * presenter.onStart. clearFields opens the configured link URL in an external viewer.
 */
package com.valnonix.mobilebankingkit.ui.transaction.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.core.view.isVisible
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.LabelRowsBinding
import app.util.setVisible
import org.json.JSONException
import org.json.JSONObject
import app.resources.ResourceIds
import app.network.PaymentAmountView2
import app.network.ResponseListener
import app.network.TransactionDetailsPresenter

class TransactionDetailsActivity : BaseActivity(), PaymentAmountView2 {

    private lateinit var binding: LabelRowsBinding
    private lateinit var presenter: ResponseListener
    /**
     * Null when the extra is missing or cannot be parsed; otherwise holds the same object given to
     * the presenter.
     */
    private var transactionDetail: JSONObject? = null

    override fun getScreenName(): String {
        return getString(ResourceIds.transactionDetailsTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LabelRowsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setAutoLogoutAllowed(true)

        setSupportActionBar(binding.includedRow.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        // Created after the binding is inflated, because the onResponse call below makes the
        // presenter call view methods that write to rows.
        presenter = TransactionDetailsPresenter(
            view = this,
            coroutineContext = coroutineContext,
            nppService = ServiceLocator.createPaymentService()
        )

        // If the extra is absent, the let block is skipped: the presenter gets no data and the
        // activity stays open.
        try {
            intent.getStringExtra("transactionDetail")?.let { transactionArgs ->
                val detail = JSONObject(transactionArgs)
                transactionDetail = detail
                // This is the only place transaction data reaches the presenter in this activity.
                presenter.onResponse(detail)
            }
        } catch (e: JSONException) {
            // Malformed JSON closes the screen. onCreate still continues and attaches the click
            // listener below before the finish takes effect.
            e.printStackTrace()
            finish()
        }

        // amountText is only made visible by showLoading, and only when the link URL resource is
        // non-empty.
        binding.amountText.setOnClickListener {
            presenter.onStart()
        }
    }

    override fun showFee(endToEndId: String) {
        binding.contentText.setValue(endToEndId)
    }

    override fun showLoading() {
        // The link is only offered when a URL is configured
        if (!TextUtils.isEmpty(getString(ResourceIds.transactionDetailsLinkUrl))) {
            binding.amountText.apply {
                isVisible = true
            }
        }
    }

    override fun hideLoading() {
        binding.reasonText.isVisible = false
    }

    override fun showAccountName(from: String) {
        binding.accountText.setValue(from)
    }

    override fun showDate(schemeName: String) {
        binding.accountNumberText.setValue(schemeName)
    }

    /**
     * The message is only shown as a short toast; no row is changed.
     */
    override fun showBalance(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun close() {
        binding.contentText.isVisible = false
    }

    override fun showTitle(identification: String) {
        binding.stateText.setValue(identification)
    }

    override fun setAmount(amount: String) {
        binding.amount.setValue(amount)
    }

    /**
     * true shows loadingView and idText and hides rowsContainer; false does the reverse, so only
     * one of the two states is visible at a time.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        binding.apply {
            loadingView.setVisible(enabled)
            idText.setVisible(enabled)
            rowsContainer.setVisible(!enabled)
        }
    }

    override fun showCurrency(balance: String) {
        binding.belowText.setValue(balance)
    }

    override fun showErrorMessage(date: String) {
        binding.title.setValue(date)
    }

    override fun showSuccess() {
        binding.accountText.isVisible = false
    }

    override fun showReference(creditorReference: String) {
        binding.reasonText.setValue(creditorReference)
    }

    override fun showWarning(receiptNumber: String) {
        binding.namesText.setValue(receiptNumber)
    }

    override fun showPayeeName(date: String) {
        binding.aboveText.setValue(date)
    }

    override fun showReceiptError() {
        binding.namesText.isVisible = false
    }

    override fun dismissDialog() {
        binding.contentView.isVisible = true
    }

    override fun navigateToReceipt() {
        binding.stateText.isVisible = false
    }

    override fun showDescription(description: String) {
        binding.accountTypeText.setValue(description)
    }

    /**
     * Both values go into the same row: `to` as its main value and payeeDetails as its sub-value.
     */
    override fun showBsbAndAccount(to: String, payeeDetails: String) {
        binding.toStatusText.setValue(to)
        binding.toStatusText.setSubValue(payeeDetails)
    }

    /**
     * Uses the same URL resource that controls amountText's visibility in showLoading, parsed into
     * a Uri for an ACTION_VIEW intent.
     */
    override fun clearFields() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(ResourceIds.transactionDetailsLinkUrl))
            )
        )
    }

    /**
     * aboveText is also filled by showPayeeName; this only makes it visible.
     */
    override fun showEmptyState() {
        binding.aboveText.isVisible = true
    }

    override fun showConfirmation() {
        binding.toStatusText.isVisible = false
    }

    override fun hideKeyboard() {
        binding.accountTypeText.isVisible = false
    }

    /**
     * Hides the row that showDate fills.
     */
    override fun showAccountPicker() {
        binding.accountNumberText.isVisible = false
    }
}
