package com.valnonix.mobilebankingkit.ui.imt.quote

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import app.currency.rates.InternationalTransferListener
import app.currency.rates.InternationalTransferPresenter
import app.currency.rates.InternationalTransferView
import app.data.FeatureToggles
import app.util.DialogUtils
import app.util.setVisible
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.imt.Currency
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.model.imt.Quote
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.CurrencyConverterAmountView
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView
import com.valnonix.mobilebankingkit.ui.imt.banksearch.ImtSearchBankActivity
import com.valnonix.mobilebankingkit.ui.imt.details.ImtRecipientDetailActivity
import io.reactivex.Observable

/**
 * The quote step of an international transfer: the amount sent in AUD, the amount the recipient
 * gets in the chosen currency, and the rate and fee between them, from
 * InternationalTransfer/GetExchangeRate. Either amount can be typed; the other follows.
 *
 * Reached from country selection (a new payee: next comes the bank search), from payee selection
 * ("imtSavedFavourite": next come the recipient details) and from the review, which gets the
 * transfer with its new quote back with RESULT_OK. A finishing result of the next steps (OK, or
 * 110 to start again) is passed up unchanged.
 */
class ImtQuoteActivity : BaseActivity(), InternationalTransferView {

    private lateinit var presenter: InternationalTransferListener

    private lateinit var transfer: InternationalTransfer
    private var savedFavourite: InternationalSavedFavourite? = null

    private lateinit var countryText: TextView
    private lateinit var sendAmountView: CurrencyConverterAmountView
    private lateinit var receiveAmountView: CurrencyConverterAmountView
    private lateinit var rateText: TextView
    private lateinit var feeText: TextView
    private lateinit var nextButton: Button
    private lateinit var loadingOverlay: LoadingOverlayView

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private var currencies: List<Currency> = emptyList()
    private var selectedCurrencyCode = ""
    private var currencySelectable = false
    private var currentQuote: Quote? = null

    override fun getScreenName(): String = getString(R.string.imt_quote_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.imt_quote)
        setAutoLogoutAllowed(true)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.imt_quote_title)

        countryText = requireViewById<TextView>(R.id.imt_quote_country)
        sendAmountView = requireViewById<CurrencyConverterAmountView>(R.id.imt_quote_send_amount)
        receiveAmountView = requireViewById<CurrencyConverterAmountView>(R.id.imt_quote_receive_amount)
        rateText = requireViewById<TextView>(R.id.imt_quote_rate)
        feeText = requireViewById<TextView>(R.id.imt_quote_fee)
        nextButton = requireViewById<Button>(R.id.imt_quote_next)
        loadingOverlay = requireViewById<LoadingOverlayView>(R.id.imt_quote_loading)

        // The next steps report back as request 1349, as they do to the other transfer screens.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1349, result)
        }

        @Suppress("DEPRECATION")
        transfer = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer
        }) ?: run {
            finish()
            return
        }
        @Suppress("DEPRECATION")
        savedFavourite = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("imtSavedFavourite", InternationalSavedFavourite::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("imtSavedFavourite") as? InternationalSavedFavourite
        }

        presenter = InternationalTransferPresenter(this, ServiceLocator.getStatementsService(), FeatureToggles.getInstance())

        // The amount last focused is the one the quote is asked for; the other one follows it.
        sendAmountView.setFocusChangedListener { hasFocus ->
            if (hasFocus) presenter.onOptionsChanged(false, true, false)
        }
        receiveAmountView.setFocusChangedListener { hasFocus ->
            if (hasFocus) presenter.onOptionsChanged(false, true, true)
        }
        receiveAmountView.setOnCurrencyCodeClickListener { chooseCurrency() }
        nextButton.setOnClickListener { presenter.onFavouriteSelected(savedFavourite) }

        presenter.onTransferReceived(transfer)
        presenter.onOptionsChanged(false, true, false)
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }

    private fun chooseCurrency() {
        if (!currencySelectable || currencies.size < 2) return
        DialogUtils.builder(this)
            ?.setTitle(R.string.imt_quote_currency_title)
            ?.setItems(currencies.map { "${it.code}  ${it.name}" }.toTypedArray()) { _, which ->
                presenter.onCurrencySelected(currencies[which], false)
            }
            ?.show()
    }

    /**
     * The quote is accepted: the review gets the transfer back, a saved payee goes on to its
     * details, and a new payee to the bank search.
     */
    override fun showEmptyState() {
        val quoted = transfer.copy(quote = currentQuote ?: transfer.quote)
        when {
            transfer.quote != Quote() -> {
                setResult(Activity.RESULT_OK, Intent().putExtra("internationalTransfer", quoted))
                finish()
            }
            savedFavourite != null -> launchWithResult(
                Intent(this, ImtRecipientDetailActivity::class.java)
                    .putExtra("internationalTransfer", quoted)
                    .putExtra("imtSavedFavourite", savedFavourite),
                resultLauncher
            )
            else -> launchWithResult(
                Intent(this, ImtSearchBankActivity::class.java).putExtra("internationalTransfer", quoted),
                resultLauncher
            )
        }
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == 1349 && (result.resultCode == Activity.RESULT_OK || result.resultCode == 110)) {
            setResult(result.resultCode)
            finish()
        }
        super.handleAuthResult(requestCode, result)
    }

    override fun clearQuote() {
        sendAmountView.clearAmount()
        receiveAmountView.clearAmount()
    }

    override fun getExchangeRate(): Double? = sendAmountView.getAmount()

    override fun getFee(): Double? = receiveAmountView.getAmount()

    override fun getRecipientIds(): Observable<String> = receiveAmountView.getTextChangedObservable()

    override fun getRecipientNames(): Observable<String> = sendAmountView.getTextChangedObservable()

    override fun getSelectedCurrency(): String = selectedCurrencyCode

    override fun hideQuote() {
        rateText.text = null
        feeText.text = null
    }

    override fun setFavouriteEnabled(enabled: Boolean) {
        currencySelectable = enabled
        receiveAmountView.setCurrencyLabelEnabled(enabled)
    }

    override fun setLoading(loading: Boolean) {
        loadingOverlay.setVisible(loading)
    }

    override fun setRefreshing(refreshing: Boolean) {
        receiveAmountView.setProgressSpinnerVisible(refreshing)
    }

    override fun setVisible(visible: Boolean) {
        sendAmountView.setProgressSpinnerVisible(visible)
    }

    override fun setSendAmount(amount: Double) {
        sendAmountView.setAmount(amount)
    }

    override fun showAmount(amount: Double) {
        receiveAmountView.setAmount(amount)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        nextButton.isEnabled = enabled
    }

    override fun setSwapEnabled(enabled: Boolean) {
        receiveAmountView.setAmountFocusable(enabled)
    }

    override fun showCurrencies(currencies: List<Currency>) {
        this.currencies = currencies
    }

    override fun showFavouriteName(name: String) {
        selectedCurrencyCode = name
        receiveAmountView.setCurrencyCode(name)
    }

    override fun showNextStep() {
        hideKeyboard()
    }

    override fun showQuote(quote: Quote?, primaryText: String, secondaryText: String, detailText: String) {
        currentQuote = quote
        rateText.text = if (quote == null) primaryText else getString(R.string.imt_quote_rate, primaryText, selectedCurrencyCode)
        feeText.text = getString(R.string.imt_quote_fee, detailText)
    }

    override fun showQuoteError() {
        showToast(getString(R.string.imt_quote_error))
    }

    override fun showQuoteLoading() {
        receiveAmountView.clearAmount()
    }

    override fun showReference(reference: String) {
        countryText.text = reference
    }

    override fun showSearchProgress() {
        sendAmountView.clearAmount()
    }
}
