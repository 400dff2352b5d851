/*
 * Lets the user pick a country for the InternationalTransfer passed in the launching Intent. Text
 * typed into the input field goes to the presenter, together with the list last received through
 * showSearchResults. The presenter answers through the CountryListView callbacks, which fill the
 * adapter, toggle the loading overlay, and either return the country as this screen's result or
 * launch ImtQuoteActivity. A finishing result from that quote screen is passed back to this
 * screen's caller.
 */
package com.valnonix.mobilebankingkit.ui.imt.countryselection

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.imt.Country
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.imt.quote.ImtQuoteActivity
import app.countries.CountryListView
import app.countries.CountryPickerView
import app.countries.CountrySelectPresenter
import app.ui.binding.AsterInputBinding2
import io.reactivex.disposables.CompositeDisposable
import resources.R
import io.reactivex.rxkotlin.plusAssign
import app.ui.widgets.ListSpacingDecoration
import app.util.setVisible

class ImtCountryActivity : BaseActivity(), CountryListView {
    /**
     * This is set from the Intent extra in onCreate. showSelectedCountry copies it rather than
     * changing it.
     */
    private lateinit var transfer: InternationalTransfer
    private lateinit var viewBinding: AsterInputBinding2
    private lateinit var countryAdapter: CountryAdapter
    private lateinit var presenter: CountryPickerView
    private val disposables = CompositeDisposable()
    /**
     * This is true when the caller passes an imtUpdatePayeeCountry title. That title then replaces
     * the default title, and the header menu replaces the up arrow. The flag is also sent to the
     * presenter with each tapped country.
     */
    private var isUpdatingPayee = false

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Holds the last list from showSearchResults. It starts empty, so text typed before any
     * results arrive is sent to the presenter with an empty list.
     */
    private var countries: List<Country> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = AsterInputBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setFinishOnTouchOutside(false)

        viewBinding.itemList.addItemDecoration(ListSpacingDecoration(0, 20))

        // Registration happens in onCreate because the Activity Result API requires it before the
        // activity starts. Every result is routed to handleAuthResult under request code 1349.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1349, result)
        }

        val updatePayeeCountryTitle = intent.getStringExtra("imtUpdatePayeeCountry")
        isUpdatingPayee = updatePayeeCountryTitle != null

        setTitle(updatePayeeCountryTitle ?: getString(R.string.imt_country_selection_title))

        // From API 33 the type-safe getParcelableExtra is used. Older versions use the untyped
        // call with a safe cast, so a missing or wrongly typed extra yields null.
        val trnx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer

        }

        if (trnx != null) {
            transfer = trnx
        } else {
            finish()
        }

        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.itemList.layoutManager = manager
        val divider2: RecyclerView.ItemDecoration = DividerItemDecoration(
            viewBinding.itemList.context,
            manager.orientation
        )
        viewBinding.itemList.addItemDecoration(divider2)

        // The adapter only reports taps, and the presenter receives the update-payee flag along
        // with the tapped country.
        countryAdapter = CountryAdapter(object : CountryAdapter.CountryListener {
            override fun onCountrySelected(country: Country) {
                presenter.setCountrySelected(isUpdatingPayee, country = country)
            }
        })
        viewBinding.itemList.adapter = countryAdapter

        // The listener above reads presenter only when a row is tapped, and by then this
        // assignment has run.
        presenter = CountrySelectPresenter(
            this,
            ServiceLocator.getStatementsService()
        )
        // The navigator subscription lives in the bag and is cleared in onDestroy.
        disposables += presenter.navigator

        viewBinding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change sends the full query text and the stored countries list to the
                // presenter.
                presenter.showCountries(s.toString(), countries)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // In update-payee mode, the header menu's menuTextItem closes the screen without setting a
        // result.
        if (isUpdatingPayee) {
            menuInflater.inflate(R.menu.header_items_menu, menu)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuTextItem) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun setProgressVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    /**
     * Returns the chosen country to the caller under the internationalCountry extra with
     * RESULT_OK.
     */
    override fun showCountryDetails(country: Country) {
        val intent = Intent()
        intent.putExtra("internationalCountry", country)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showSearchResults(countries: List<Country>) {
        // Only stores the list for the next text change. The visible rows change only through
        // showDefaultCountries.
        this.countries = countries
    }

    override fun showDefaultCountries(countries: List<Country>) {
        // submitList diffs the new list against the current one with CountryDiffCallback on a
        // background thread, so rows update asynchronously.
        countryAdapter.submitList(countries)
    }

    override fun showSelectedCountry(country: Country) {
        val imtWalletIntent = Intent(this, ImtQuoteActivity::class.java)
        // The transfer is copied with only financialBankDetails.countryCode replaced, so the
        // stored transfer keeps its original code if the user returns and picks again.
        imtWalletIntent.putExtra(
            "internationalTransfer", transfer.copy(
                financialBankDetails = transfer.financialBankDetails.copy(countryCode = country.code)
            )
        )
        // The outcome comes back through the resultLauncher callback registered in onCreate.
        launchWithResult(imtWalletIntent, resultLauncher)
    }

    override fun getScreenName(): String {
        return getString(R.string.analytics_imt_country_screen_name)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Pass a finishing result of the launched quote flow (1349) back to the caller and close.
        if (requestCode == 1349 && (result.resultCode == Activity.RESULT_OK || result.resultCode == 110)) {
            setResult(result.resultCode)
            finish()
        }

        // The base class still receives every result, including ones that closed this screen.
        super.handleAuthResult(requestCode, result)
    }
}
