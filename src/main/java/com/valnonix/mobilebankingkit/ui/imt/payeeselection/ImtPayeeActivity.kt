/*
 * Lists the user's saved international payees and launches the next step of a transfer for the
 * payee picked. The InternationalTransfer read from the intent is the base for every onward
 * launch. FavouritesPresenterImpl loads and filters the list and answers through the
 * FavouritesView callbacks, which either refresh the rows or open the quote, edit or country
 * screen. Results return through two launchers tagged 1349 and 1348 and go to handleAuthResult,
 * which either finishes on a completed quote or reloads the list. Presenter work is kept in two
 * CompositeDisposables: one is cleared on stop, the other only on destroy.
 */
package com.valnonix.mobilebankingkit.ui.imt.payeeselection

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.SearchViewUtils
import app.auth.StringUtils
import app.ui.binding.ListOverlayBinding
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.InternationalTransferService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.imt.countryselection.ImtCountryActivity
import com.valnonix.mobilebankingkit.ui.imt.payeeselection.edit.ImtEditPayeeActivity
import com.valnonix.mobilebankingkit.ui.imt.quote.ImtQuoteActivity
import app.imt.favourites.FavouritesPresenterImpl
import app.imt.favourites.FavouritesRepository
import app.imt.favourites.FavouritesView
import app.resources.DrawableIds
import app.resources.StringIds
import resources.StringResources
import resources.ViewIds
import app.resources.ViewIds2
import app.util.DialogUtils
import app.util.ViewInsets

class ImtPayeeActivity : BaseActivity(), SearchView.OnQueryTextListener, FavouritesView {
    
    private lateinit var binding: ListOverlayBinding
    
    private lateinit var payeeAdapter: PayeeSelectionAdapter
    
    private lateinit var presenter: FavouritesRepository
    
    /**
     * Holds the full list from the last showFavourites call and is replaced as a whole. It is
     * passed back to the presenter with each search query and with each confirmed delete.
     */
    private var payees = arrayListOf<InternationalSavedFavourite>()
    /**
     * This is the list object handed to the adapter, and showSearchResults refills this same
     * instance, so it is a val while payees is a var.
     */
    private val allPayees = arrayListOf<InternationalSavedFavourite>()
    /**
     * Holds the last search text and stays empty until the user types. It goes to saveFavourite
     * together with payees.
     */
    private var searchQuery = ""
    
    /**
     * Holds the first load plus the findFavourite and saveFavourite subscriptions, and is cleared
     * in onStop.
     */
    private val disposables = CompositeDisposable()
    // Reloads go on while stopped, so the list is current on return; cleared at destroy.
    private val reloadDisposables = CompositeDisposable()
    
    private lateinit var transfer: InternationalTransfer
    
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var editLauncher: ActivityResultLauncher<Intent>
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListOverlayBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbarBinding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        ViewInsets.setBottomSystemBarPadding(binding.recyclerView)

        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onQuoteResult(result)
        }

        editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditResult(result)
        }

        // getParcelableExtra with a class argument exists only from API 33. Older versions use the
        // deprecated untyped call with a safe cast, which gives null for a missing extra or one of
        // another type.
        @Suppress("DEPRECATION")
        val transferExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer
        }
        // If no transfer was passed, the activity finishes, since every onward launch copies this
        // transfer.
        if (transferExtra != null) {
            transfer = transferExtra
        } else {
            finish()
        }

        binding.titleText.text = getString(StringResources.payeeListTitle)
        binding.iconImage.background = ContextCompat.getDrawable(this, DrawableIds.payeeIconBackground)

        val serviceRepo: InternationalTransferService = ServiceLocator.getStatementsService()
        presenter = FavouritesPresenterImpl(this, serviceRepo, StringUtils)
        // The first list load is tracked in disposables, so it is cancelled if the activity stops
        // before the load completes.
        disposables.add(presenter.getFavourites())

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Row actions go straight to the presenter: edit calls addFavourite, delete calls
        // removeFavourite, and selection calls findFavourite, whose subscription is kept in
        // disposables.
        payeeAdapter = PayeeSelectionAdapter(object : PayeeSelectionAdapter.PayeeActionListener {
            override fun onEditClicked(savedFavourite: InternationalSavedFavourite, position: Int) {
                presenter.addFavourite(savedFavourite)
            }

            override fun onDeleteClicked(savedFavourite: InternationalSavedFavourite, position: Int) {
                presenter.removeFavourite(savedFavourite)
            }

            override fun onPayeeSelected(savedFavourite: InternationalSavedFavourite) {
                disposables.add(presenter.findFavourite(savedFavourite))
            }
        }, BehaviorSubject.create())

        // The adapter gets allPayees itself, and later updates change that list in place rather
        // than submitting a new one.
        payeeAdapter.submitList(allPayees)
        binding.recyclerView.adapter = payeeAdapter

        binding.contentLayout.setOnClickListener {
            presenter.clearFavourites()

            AnalyticsTracker.instance.trackEvent("International Transfer", "New Payee Tapped", null)
        }
    }

    override fun getScreenName(): String = getString(StringResources.payeeScreenName)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ViewIds.searchMenu, menu)

        // The search menu item must host a SearchView. This activity receives its text events, and
        // the close icon and text colours are replaced before SearchViewUtils applies its own
        // setup.
        val search = menu.findItem(ViewIds2.actionSearch)?.actionView as SearchView

        search.setOnQueryTextListener(this)
        search.setIconifiedByDefault(true)
        search.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)?.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableIds.searchCloseIcon)
        )

        search.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.apply {
            setHintTextColor(ContextCompat.getColor(this@ImtPayeeActivity, StringIds.searchTextColor))
            setTextColor(ContextCompat.getColor(this@ImtPayeeActivity, StringIds.searchTextColor))
        }

        SearchViewUtils.configure(search)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each text change reruns the filter over payees with the new text. Returning true marks the
     * change as handled by this listener.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        searchQuery = newText
        presenter.updateFavourites(newText, payees)
        return true
    }

    /**
     * A submit applies the same filter as typing. Returning true stops the SearchView from running
     * its default submit action.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        searchQuery = query
        presenter.updateFavourites(query, payees)
        return true
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // A saved edit, or result code 110 from the quote flow, reloads the payee list
        if (requestCode == 1349 && result.resultCode == Activity.RESULT_OK) {
            setResult(result.resultCode)
            finish()
        } else if (requestCode == 1348 && result.resultCode == Activity.RESULT_OK ||
                requestCode == 1349 && result.resultCode == 110) {
            reloadDisposables.add(presenter.getFavourites())
        }

        // super still runs for every result, even after finish. For example, RESULT_CANCELED from
        // either launcher matches no branch above and only reaches this call.
        super.handleAuthResult(requestCode, result)
    }

    override fun setProgressVisible(visible: Boolean) {
        ViewInsets.setVisible(binding.loadingOverlay, visible)
    }

    /**
     * Only the full list is stored here, and nothing is redrawn. The visible rows change only
     * through showSearchResults.
     */
    override fun showFavourites(payees: ArrayList<InternationalSavedFavourite>) {
        this.payees = payees
    }

    /**
     * Copies the given rows into allPayees and redraws every row. For example, filtering 5 payees
     * down to 2 leaves allPayees with 2 entries until the next call.
     */
    override fun showSearchResults(payees: ArrayList<InternationalSavedFavourite>) {
        allPayees.clear()
        allPayees.addAll(payees)
        payeeAdapter.notifyDataSetChanged()
    }

    /**
     * Opens ImtQuoteActivity with a transfer copy that uses this payee's bank details and sets
     * isNewPayeeForRaltaVoWarning to false, and also passes the payee itself. The result comes
     * back as 1349.
     */
    override fun showDeleteConfirmation(savedFavourite: InternationalSavedFavourite) {
        val intent = Intent(this, ImtQuoteActivity::class.java).apply {
            putExtra("internationalTransfer", transfer.copy(
                    financialBankDetails = savedFavourite.financialBankDetails,
                    isNewPayeeForRaltaVoWarning = false
            ))
            putExtra("imtSavedFavourite", savedFavourite)
        }
        launchWithResult(intent, resultLauncher)
    }

    /**
     * Opens ImtEditPayeeActivity with the payee and the unchanged transfer. A RESULT_OK returned
     * on editLauncher (1348) reloads the list.
     */
    override fun showAddedMessage(savedFavourite: InternationalSavedFavourite) {
        val intent = Intent(this, ImtEditPayeeActivity::class.java).apply {
            putExtra("imtSavedFavourite", savedFavourite)
            putExtra("internationalTransfer", transfer)
        }
        launchWithResult(intent, editLauncher)
    }

    /**
     * Opens ImtCountryActivity with isNewPayeeForRaltaVoWarning set to true. It shares
     * resultLauncher with the quote screen, so its outcome is also handled as 1349.
     */
    override fun showEmptyState() {
        val intent = Intent(this, ImtCountryActivity::class.java).apply {
            putExtra("internationalTransfer", transfer.copy(isNewPayeeForRaltaVoWarning = true))
        }
        launchWithResult(intent, resultLauncher)
    }

    override fun showEditScreen(savedFavourite: InternationalSavedFavourite) {
        // When builder yields null, no dialog is shown and nothing reaches the presenter.
        DialogUtils.builder(this)?.apply {
            setMessage("Delete payee '${savedFavourite.beneficiaryDetails.name}' ?")
            // Only the OK button reaches the presenter, and saveFavourite gets the payee along
            // with the current payees and searchQuery. Cancel just closes the dialog.
            setPositiveButton(android.R.string.ok) { dialog, which ->
                disposables.add(presenter.saveFavourite(savedFavourite, payees, searchQuery))
            }
            setNegativeButton(android.R.string.cancel, null)
            show()
        }
    }

    override fun onStop() {
        // clear() disposes the tracked subscriptions but leaves the container usable, so work
        // added after the activity returns is still tracked, whereas after dispose() later adds
        // would be disposed at once.
        disposables.clear()

        super.onStop()
    }

    override fun onDestroy() {
        reloadDisposables.clear()
        super.onDestroy()
    }

    private fun onQuoteResult(result: ActivityResult) {
        handleAuthResult(1349, result)
    }

    /**
     * Edit-screen results are tagged 1348, which reloads the list only on RESULT_OK.
     */
    private fun onEditResult(result: ActivityResult) {
        handleAuthResult(1348, result)
    }
}
