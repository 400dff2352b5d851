/*
 * Runs a form for entering a TIN and choosing its country. A TinCountrySelectionPresenter is
 * created with this activity as its PayeeView, and user input is routed to it. The presenter
 * answers through the overridden view callbacks, which show field errors, dialogs, the country
 * bottom sheet and the lists. Submitting may lead to TinSuccessActivity through resultLauncher,
 * and its result returns to handleAuthResult, which either finishes or resets the form and
 * reloads. Subscriptions live in one CompositeDisposable that is cleared only in onDestroy.
 */
package com.valnonix.mobilebankingkit.ui.tax.tin.form

import io.reactivex.disposables.CompositeDisposable
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.valnonix.mobilebankingkit.ui.tax.tin.success.TinSuccessActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.data.FeatureToggles
import member.TinCountry
import app.payee.ui.PayeeRepository
import app.payee.ui.PayeeView
import app.payee.ui.TinCountryAdapter
import app.payee.ui.TinCountrySelectionPresenter
import app.payee.ui.TinCountrySelectionViewModel
import resources.R
import tinlist.TinListAdapter
import app.util.setBottomInsetPadding
import app.util.setTopBottomInsetPadding
import app.util.setTopSystemBarPadding
import app.util.setVisible
import app.ui.binding.CoordinatorRecyclerBinding

/** The Entry screen for adding a TIN */
class TinEntryActivity : BaseActivity(), PayeeView {

    private lateinit var binding: CoordinatorRecyclerBinding
    /**
     * Adapter for the selectable countries inside the bottom sheet, and tinCountryAdapter fills
     * the main recycler; both are filled only by presenter callbacks.
     */
    private lateinit var countrySelectorAdapter: TinCountryAdapter
    private val tinCountryAdapter = TinListAdapter()
    private val disposables = CompositeDisposable()
    private lateinit var countryBottomSheetBehavior: LockedBottomSheetBehavior<View>
    private lateinit var presenter: PayeeRepository
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Null until a country is picked through showPayee, and reset to null when the form is
     * cleared. submitButton passes its country, or null, to the presenter.
     */
    private var selectedCountry: TinCountrySelectionViewModel? = null

    override fun showPayees(countries: List<TinCountrySelectionViewModel>) {
        countrySelectorAdapter.submitList(countries)
        // Forces every visible row to rebind after the new list is submitted.
        countrySelectorAdapter.notifyDataSetChanged()
    }

    override fun setSearchEnabled(enabled: Boolean) {
        // true puts the TIN error message on the TIN input layout, and false removes it. Typing in
        // the TIN field also removes it.
        binding.textInputLayout.error = if (enabled) getString(R.string.tin_entry_tin_error) else null
    }

    override fun showSearchEmpty() {
        // Setting the text fires the search TextWatcher, so the presenter also receives the
        // now-empty query through deletePayee.
        binding.includedLayout.searchInput.setText("")
        binding.includedLayout.countriesRecycler.layoutManager?.scrollToPosition(0)
    }

    override fun setLoading(enabled: Boolean) {
        binding.loadingOverlay.setVisible(enabled)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The country error is shown on amountEditText, which is the field holding the chosen
        // country's name.
        binding.amountEditText.error = if (isRefreshing) getString(R.string.tin_entry_country_error) else null
    }

    override fun showProgress() {
        // The result of TinSuccessActivity comes back through resultLauncher, which forwards it to
        // handleAuthResult with request code 1657.
        launchWithResult(
            Intent(this, TinSuccessActivity::class.java),
            resultLauncher
        )
    }

    override fun hideProgress() {
        onEvent(
            getString(R.string.tin_entry_dialog_title),
            getString(R.string.tin_entry_dialog_message),
            null
        )
    }

    /**
     * Each TinCountry is wrapped as a CountryItem for the main list.
     */
    override fun showPayeeTypes(countries: List<TinCountry>) {
        tinCountryAdapter.submitList(countries.map { TinListAdapter.CountryItem(it) })
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == 1657) {
            // Once the request code matches, this activity's own result is set to 1656 before the
            // child's result code is examined, so it holds for every branch below.
            setResult(1656)
            when (result.resultCode) {
                // Result 1656 closes this screen too. Any code other than 1656 or 1665 leaves the
                // form as it is.
                1656 -> finish()
                1665 -> {
                    // Clear the form
                    binding.amountEditText.setText("")
                    binding.textInputEditText.setText("")
                    selectedCountry = null
                    // After the inputs and selection are reset, the country data is requested
                    // again as on first creation.
                    disposables.add(presenter.getPayees())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorRecyclerBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setSupportActionBar(binding.toolbarInclude.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        // The Activity Result API requires registration before the activity is started, which is
        // why it happens in onCreate. Every result is routed with the fixed request code 1657.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1657, result)
        }
        binding.container.setTopBottomInsetPadding()

        binding.includedLayout.tinCountrySelectorSheet.setTopSystemBarPadding()
        binding.includedLayout.countriesRecycler.setBottomInsetPadding()
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The same divider instance decorates both the main list and the country list in the
        // sheet.
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.adapter = tinCountryAdapter

        // Setup country selector
        countrySelectorAdapter = TinCountryAdapter { country ->
            presenter.updatePayee(country)
        }
        binding.includedLayout.countriesRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.includedLayout.countriesRecycler.addItemDecoration(divider)
        binding.includedLayout.countriesRecycler.adapter = countrySelectorAdapter

        // Created before any listener below can fire, since the click and text callbacks all read
        // this field.
        presenter = TinCountrySelectionPresenter(
            this,
            ServiceLocator.createUserService(),
            ServiceLocator.getFeatureFlags()
        )

        // Must be assigned before setAddButtonVisible is called further down, because that method
        // reads this lateinit field.
        countryBottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(binding.includedLayout.tinCountrySelectorSheet)
        countryBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The callback runs once the offset reaches 0f or below.
                if (slideOffset <= 0f) onBottomSheetCollapsed()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })

        // Handle add button clicked
        binding.submitButton.setOnClickListener {
            // The entered TIN and the selected country, which is null if none is picked, go to the
            // presenter. A returned disposable is kept only when it is not null.
            presenter.fetchPayee(
                binding.textInputEditText.text.toString(),
                selectedCountry?.country
            )?.let { disposables.add(it) }
        }

        binding.amountEditText.setOnClickListener {
            // Tapping the country field passes the current selection, possibly null, to the
            // presenter.
            presenter.addPayee(selectedCountry)
        }

        // Handle search input
        binding.includedLayout.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change sends the whole current query text to the presenter.
                presenter.deletePayee(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit to the TIN clears the error that setSearchEnabled(true) placed there.
                binding.textInputLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.includedLayout.cancelButton.setOnClickListener { presenter.clearPayees() }

        // The sheet starts hidden until the presenter asks for it through
        // setAddButtonVisible(true).
        setAddButtonVisible(false)

        // Initial load of the country data, and the reset branch in handleAuthResult repeats this
        // call.
        disposables.add(presenter.getPayees())
    }

    override fun showPayee(selectedCountryViewModel: TinCountrySelectionViewModel) {
        // The confirmation dialog is raised first. The selection is then stored and its name shown
        // in the country field, so a later submit uses this country.
        onEvent(
            getString(R.string.tin_entry_dialog_title),
            getString(R.string.tin_entry_country_dialog_message, selectedCountryViewModel.country.name),
            null
        )
        selectedCountry = selectedCountryViewModel
        binding.amountEditText.setText(selectedCountryViewModel.country.name)
    }

    override fun getHelpInformation(): HelpInformation? {
        // Help information is offered only when hideBanner() returns true. Otherwise null is
        // returned.
        return if (FeatureToggles.getInstance().hideBanner()) HelpInformation(
            R.string.tin_entry_help_title,
            R.string.tin_entry_help_message
        ) else null
    }

    override fun setAddButtonVisible(visible: Boolean) {
        // Only the expanded and hidden states are used. Sliding toward hidden drives the offset to
        // zero or below, which hides the keyboard through onSlide.
        countryBottomSheetBehavior.setState(if (visible) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN)
    }

    override fun getScreenName(): String = getString(R.string.screen_title_tin_entry)

    override fun onDestroy() {
        // Cleared only here, not in onStop, so pending work keeps running while TinSuccessActivity
        // is on top.
        disposables.clear()
        super.onDestroy()
    }

    /** The country sheet has slid down: its search input no longer needs the keyboard. */
    private fun onBottomSheetCollapsed() = hideKeyboard()

    companion object
}
