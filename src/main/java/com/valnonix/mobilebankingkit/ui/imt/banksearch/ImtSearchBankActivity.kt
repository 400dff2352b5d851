/*
 * This screen lets the user search for and pick a recipient's bank for an international transfer,
 * acting as the view half of a presenter pair. onCreate reads the transfer from the intent and
 * builds a BankSearchPresenter around this activity. It then forwards form text, clicks and
 * searches to the presenter, which calls back the view methods below to show field groups, errors,
 * loading, and results. A chosen bank either comes back to the caller through updateTransfer, or
 * opens the recipient detail screen through setTransfer, whose result returns through
 * resultLauncher. transfer must be assigned before the presenter is built, and search
 * subscriptions are cleared in onStop.
 */
package com.valnonix.mobilebankingkit.ui.imt.banksearch

import io.reactivex.disposables.CompositeDisposable
import app.imt.transfer.BeneficiaryAdapter
import analytics.AnalyticsTracker
import app.ui.binding.ActivityImtSearchBankBinding
import app.data.FeatureToggles
import app.banking.InternationalBank
import app.imt.presenter.AccountInfoView2
import app.imt.presenter.BankSearchPresenter
import app.imt.presenter.BankTransferContract
import res.Colors
import res.Ids
import res.Menus
import res.Strings
import app.util.nullIfBlank
import app.util.setBottomSystemBarPadding
import app.util.setTopSystemBarPadding
import app.util.setVisible
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.imt.details.ImtRecipientDetailActivity

/**
 * Every override in the presenter region is a callback the presenter drives; this activity holds
 * no search logic of its own.
 */
class ImtSearchBankActivity: BaseActivity(), AccountInfoView2 {

    /**
     * Adapts TextWatcher to a single lambda that fires only after each edit, with blank text
     * turned into null.
     */
    class SearchTextWatcher(private val callback: (String?) -> Unit): TextWatcher {

        override fun afterTextChanged(s: Editable?) = callback(s.toString().nullIfBlank())

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Holds the subscriptions returned by searchBanks so that onStop can cancel searches still in
     * flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * bankAdapter, presenter and transfer are assigned in onCreate, but presenter and adapter stay
     * unassigned when onCreate finishes early for a missing transfer.
     */
    private lateinit var bankAdapter: BeneficiaryAdapter
    private lateinit var presenter: BankTransferContract
    private lateinit var transfer: InternationalTransfer
    private lateinit var viewBinding: ActivityImtSearchBankBinding
    /**
     * True only when the caller passes the imtUpdateBank extra; it switches the menu and is handed
     * to the presenter on bank selection and on update.
     */
    private var isUpdateBank: Boolean = false

    // Results of the recipient detail screen are handled with request code 1349
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1349, result)
        }

    override fun getScreenName(): String = getString(Strings.imt_bank_search_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityImtSearchBankBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.footerBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.imtSearchBankRoot.setTopSystemBarPadding()

        // One extra serves as both flag and title: passing "Change bank" gives isUpdateBank = true
        // and that title, while omitting it gives false and the default search title.
        isUpdateBank = intent.getStringExtra("imtUpdateBank") != null
        title = intent.getStringExtra("imtUpdateBank")
            ?: getString(Strings.imt_bank_search_title)

        // From API 33 the typed getParcelableExtra is used; older versions use the deprecated call
        // with a safe cast, so a value of the wrong type also ends up null.
        val initialTransfer: InternationalTransfer? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer
        }

        // Without a transfer the screen closes at once and returns, so no presenter, list or
        // listeners are set up.
        if (initialTransfer != null) {
            transfer = initialTransfer
        } else {
            finish()
            return
        }

        // The presenter gets this activity as its view and starts loading banks for the transfer
        // before the list and listeners below are attached.
        presenter = BankSearchPresenter(
            this, FeatureToggles.getInstance(), ServiceLocator.getStatementsService()
        )
        presenter.loadBanks(transfer)

        viewBinding.headerBinding.imtBankSearchView.setBottomSystemBarPadding()

        viewBinding.headerBinding.resetButton.setOnClickListener {
            presenter.resetResults()
        }

        // Results are shown in a vertical list; a tap on a bank row is turned into a presenter
        // selection.
        viewBinding.headerBinding.imtBankSearchResultsList.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bankAdapter = BeneficiaryAdapter(object : BeneficiaryAdapter.BankClickListener {
            override fun onBankClicked(bank: InternationalBank) = with(viewBinding) {
                // Only the amount, extra and email inputs go with the selection, each as null when
                // blank, together with the update flag.
                presenter.selectBank(
                    transfer, isUpdateBank, bank, amountInput.text.toString().nullIfBlank(),
                    extraInput.text.toString().nullIfBlank(),
                    emailInput.text.toString().nullIfBlank()
                )

                // The analytics event is labelled with the chosen bank's name and sent after the
                // presenter has been told about the selection.
                AnalyticsTracker.instance.trackEvent(
                    "International Transfer", "Bank Search", bank.name
                )
            }
        })
        viewBinding.headerBinding.imtBankSearchResultsList.adapter = bankAdapter

        // One watcher instance is shared by all eight inputs; it ignores the text it receives and
        // re-reads every field, so any single edit sends the full form state to the presenter.
        val searchWatcher = SearchTextWatcher {
            with(viewBinding) {
                presenter.onFieldsChanged(
                    accountInput.text.toString().nullIfBlank(), nameInput.text.toString().nullIfBlank(),
                    amountInput.text.toString().nullIfBlank(), extraInput.text.toString().nullIfBlank(),
                    emailInput.text.toString().nullIfBlank(), memoInput.text.toString().nullIfBlank(),
                    noteInput.text.toString().nullIfBlank(), phoneInput.text.toString().nullIfBlank()
                )
            }
        }
        viewBinding.accountInput.addTextChangedListener(searchWatcher)
        viewBinding.nameInput.addTextChangedListener(searchWatcher)
        viewBinding.amountInput.addTextChangedListener(searchWatcher)
        viewBinding.extraInput.addTextChangedListener(searchWatcher)
        viewBinding.emailInput.addTextChangedListener(searchWatcher)
        viewBinding.memoInput.addTextChangedListener(searchWatcher)
        viewBinding.noteInput.addTextChangedListener(searchWatcher)
        viewBinding.phoneInput.addTextChangedListener(searchWatcher)

        // The country code and target currency are asserted with !!, so a transfer lacking either
        // throws NullPointerException on submit; the returned subscription is kept so that onStop
        // can cancel it.
        viewBinding.submitButton.setOnClickListener {
            viewBinding.run {
                disposables.add(presenter.searchBanks(
                        transfer.financialBankDetails.countryCode!!, transfer.quote.toCurrencyCode!!,
                        accountInput.text.toString().nullIfBlank(), nameInput.text.toString().nullIfBlank(),
                        amountInput.text.toString().nullIfBlank(), extraInput.text.toString().nullIfBlank(),
                        emailInput.text.toString().nullIfBlank(), memoInput.text.toString().nullIfBlank(),
                        noteInput.text.toString().nullIfBlank(), phoneInput.text.toString().nullIfBlank()
                    )
                )
            }
        }

        viewBinding.headerBinding.backButton.setOnClickListener {
            presenter.hideResults()
        }

        // The update button passes only the update flag; what changes is decided by the presenter.
        viewBinding.headerBinding.updateButton.setOnClickListener {
            presenter.onTransferStateChanged(isUpdateBank)
        }
    }

    /**
     * In update mode the update menu replaces the up arrow; both branches return the base class
     * result.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean = if (isUpdateBank) {
        menuInflater.inflate(Menus.imt_update_bank, menu)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        super.onCreateOptionsMenu(menu)
    } else super.onCreateOptionsMenu(menu)

    /**
     * The cross item closes the screen but still lets the base class handle the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == Ids.cross) {
        finish()
        super.onOptionsItemSelected(item)
    } else super.onOptionsItemSelected(item)

    override fun onStop() {
        // clear cancels pending searches but, unlike dispose, leaves the container usable for new
        // searches after the activity restarts.
        disposables.clear()
        super.onStop()
    }

    // region presenter stuff

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Only the recipient detail result with RESULT_OK or code 110 is passed back to this
        // screen's caller and closes the screen; a cancelled result keeps the user here. The base
        // class sees every result.
        if (requestCode == 1349 && (result.resultCode == RESULT_OK || result.resultCode == 110)) {
            setResult(result.resultCode)
            finish()
        }
        super.handleAuthResult(requestCode, result)
    }

    /**
     * Returns the updated transfer under the same key it was received with, so the caller reads it
     * back the same way.
     */
    override fun updateTransfer(transfer: InternationalTransfer) {
        val intent = Intent()
        intent.putExtra("internationalTransfer", transfer)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun showBanks(banks: List<InternationalBank>) {
        bankAdapter.submitList(banks)
    }

    override fun setResultsVisible(visible: Boolean) {
        viewBinding.headerBinding.imtBankSearchResultsList.setVisible(visible)
    }

    override fun setNoResultsVisible(visible: Boolean) {
        viewBinding.headerBinding.bankSearchNoResultTextView.setVisible(visible)
    }

    /**
     * inSearch = true shows the results title and the search view and hides the form; false does
     * the reverse.
     */
    override fun setBankListVisible(inSearch: Boolean) {
        title = getString(if (inSearch) Strings.imt_bank_search_results_title else Strings.imt_bank_search_title)
        viewBinding.imtBankSearchForm.setVisible(!inSearch)
        viewBinding.headerBinding.imtBankSearchView.setVisible(inSearch)
    }

    override fun setLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun showAccountField() {
        viewBinding.imtBankSearchCodeGroup.setVisible(true)
    }

    override fun showFirstPartError() {
        viewBinding.accountInput.error = getString(Strings.imt_bank_search_code_error)
    }

    override fun showSecondPartError() {
        viewBinding.nameInput.error = getString(Strings.imt_bank_search_name_error)
    }

    override fun showThirdPartError() {
        viewBinding.amountInput.error = getString(Strings.imt_bank_search_bank_error)
    }

    override fun showFourthPartError() {
        viewBinding.extraInput.error = getString(Strings.imt_bank_search_account_error)
    }

    /**
     * Enables or disables the first four inputs together and greys the caption to match.
     */
    override fun setAccountNumberEnabled(enabled: Boolean) = viewBinding.run {
        accountInput.isEnabled = enabled
        nameInput.isEnabled = enabled
        amountInput.isEnabled = enabled
        extraInput.isEnabled = enabled
        if (enabled) {
            captionLabel.setTextColor(ContextCompat.getColor(this@ImtSearchBankActivity, Colors.text_enabled))
        } else {
            captionLabel.setTextColor(ContextCompat.getColor(this@ImtSearchBankActivity, Colors.text_disabled))
        }
    }

    /**
     * Despite the name, this only controls whether the submit button can be pressed.
     */
    override fun setHintVisible(enabled: Boolean) {
        viewBinding.submitButton.isEnabled = enabled
    }

    // region Nz

    override fun showNewZealandFields() {
        // Shows the NZ group and reports both focus gain and focus loss on the four part inputs,
        // with their current text, to the matching presenter method. These listeners replace any
        // focus listener set earlier.
        viewBinding.imtBankSearchNzGroup.setVisible(true)
        viewBinding.accountInput.setOnFocusChangeListener { _, hasFocus ->
            presenter.onFirstPartChanged(
                hasFocus, viewBinding.accountInput.text.toString().nullIfBlank()
            )
        }
        viewBinding.nameInput.setOnFocusChangeListener { _, hasFocus ->
            presenter.onSecondPartChanged(
                hasFocus, viewBinding.nameInput.text.toString().nullIfBlank()
            )
        }
        viewBinding.amountInput.setOnFocusChangeListener { _, hasFocus ->
            presenter.onThirdPartChanged(
                hasFocus, viewBinding.amountInput.text.toString().nullIfBlank()
            )
        }
        viewBinding.extraInput.setOnFocusChangeListener { _, hasFocus ->
            presenter.onFourthPartChanged(
                hasFocus, viewBinding.extraInput.text.toString().nullIfBlank()
            )
        }
    }

    // endregion Nz

    override fun showRoutingField() { viewBinding.imtBankSearchMoreGroup.setVisible(true) }

    /**
     * SWIFT and routing share one field group, so both calls reveal the same views.
     */
    override fun showSwiftField() = showRoutingField()

    override fun showIbanField() {
        viewBinding.imtBankSearchIbanGroup.setVisible(true)
    }

    override fun onSearchStarted() {
        viewBinding.hintLabel.text = getString(Strings.imt_bank_search_hint)
    }

    /**
     * Enables the email input and greys or restores the subtitle label.
     */
    override fun setSortCodeEnabled(enabled: Boolean) = viewBinding.run {
        emailInput.isEnabled = enabled
        if (enabled) {
            subtitleLabel.setTextColor(ContextCompat.getColor(this@ImtSearchBankActivity, Colors.text_enabled))
        } else {
            subtitleLabel.setTextColor(ContextCompat.getColor(this@ImtSearchBankActivity, Colors.text_disabled))
        }
    }

    /**
     * Enables or disables the note and phone inputs together and recolours the note label.
     */
    override fun setBankNameEnabled(enabled: Boolean) = viewBinding.run {
        noteInput.isEnabled = enabled
        phoneInput.isEnabled = enabled
        if (enabled) {
            noteLabel.setTextColor(ContextCompat.getColor(this@ImtSearchBankActivity, Colors.text_enabled))
        } else {
            noteLabel.setTextColor(ContextCompat.getColor(this@ImtSearchBankActivity, Colors.text_disabled))
        }
    }

    /**
     * Enables the memo input; hintLabel's colour follows it even though onSearchStarted reuses
     * that label for search text.
     */
    override fun setBankCodeEnabled(enabled: Boolean) = viewBinding.run {
        memoInput.isEnabled = enabled
        if (enabled) {
            hintLabel.setTextColor(ContextCompat.getColor(this@ImtSearchBankActivity, Colors.text_enabled))
        } else {
            hintLabel.setTextColor(ContextCompat.getColor(this@ImtSearchBankActivity, Colors.text_disabled))
        }
    }

    /**
     * A null transfer from the presenter falls back to the one this screen received; the detail
     * screen's result comes back through resultLauncher with code 1349.
     */
    override fun setTransfer(transfer: InternationalTransfer?) {
        val intent = Intent(this@ImtSearchBankActivity, ImtRecipientDetailActivity::class.java).apply {
            putExtra("internationalTransfer", transfer ?: this@ImtSearchBankActivity.transfer)
        }
        launchWithResult(intent, resultLauncher)
    }

    /**
     * Both closeScreen and showNoTransfer just close the screen without setting a result.
     */
    override fun closeScreen() = finish()

    override fun showNoTransfer() = finish()

    // endregion presenter stuff
}
