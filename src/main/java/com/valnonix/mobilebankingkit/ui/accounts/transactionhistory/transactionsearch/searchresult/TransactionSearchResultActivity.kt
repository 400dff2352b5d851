/*
 * Shows paged search results for one account, using the account number and SearchFilters taken
 * from the launching intent. onCreate builds a TransactionSearchPresenter with this activity as
 * its view, sets up a flexbox list of filter labels and a vertical transaction list, and then
 * starts the first search. The presenter reports back through the TransactionHistoryView
 * overrides. Further pages are requested when the user scrolls to the bottom or when the list does
 * not fill the screen. The isLoading flag blocks overlapping requests until showTransactions
 * delivers a page. All Rx subscriptions are collected in disposables and cleared in onDestroy.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.threeten.bp.format.DateTimeFormatter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.FeatureToggles
import app.resources.StringResources
import app.ui.binding.RecyclerLoadingBinding
import app.util.addDisposable
import app.util.setTopBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionItem2
import com.valnonix.mobilebankingkit.ui.lwc.transactiondetails.LwcTransactionDetailsActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import java.util.Locale
import app.transactionhistory.FilterAdapter
import app.transactionhistory.TransactionHistoryView
import app.transactionhistory.TransactionSearchPresenter

class TransactionSearchResultActivity : BaseActivity(), TransactionHistoryView {

    private lateinit var viewBinding: RecyclerLoadingBinding
    private lateinit var presenter: TransactionSearchPresenter
    private var accountNumber: String? = null
    private var searchFilters: SearchFilters? = null
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var adapter: TransactionHistoryAdapter
    private var isLoading = false
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLogoutMenuEnabled(false)

        viewBinding = RecyclerLoadingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.bottomBar.setTopBottomInsetPadding()

        setAutoLogoutAllowed(true)

        val lwcEnabled = intent.getBooleanExtra(
            "lwcEnabled",
            false
        )
        // The date pattern is read from the FeatureToggles instance, and Locale.ENGLISH keeps any
        // locale-dependent text in the pattern independent of the device language.
        val formatter = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().privacyUrl, Locale.ENGLISH)

        // The lwcEnabled intent extra, which defaults to false, is passed to the presenter as
        // alternateMode.
        presenter = TransactionSearchPresenter(
            view = this,
            dateFormat = formatter,
            alternateMode = lwcEnabled,
            transactionService = ServiceLocator.getSettingsService(),
            accountService = ServiceLocator.createSessionManager()
        )

        accountNumber = intent.getStringExtra("accountnumber")
        // From API 33 the typed getParcelableExtra is used; older versions use the deprecated
        // overload with a safe cast, so an extra of the wrong type yields null.
        searchFilters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("searchFilters", SearchFilters::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("searchFilters") as? SearchFilters
        }

        viewBinding.account2Icon.setOnClickListener {
            presenter.showProgress()
        }

        // Filter labels are laid out in a row starting from the start edge.
        viewBinding.recyclerRequester.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        filterAdapter = FilterAdapter()
        viewBinding.recyclerRequester.adapter = filterAdapter

        // Only the item click listener does anything; the other three callbacks are empty.
        adapter = TransactionHistoryAdapter(
            clickListener = { onTransactionClicked(it) },
            failedClickListener = { onFilterDismissed() },
            scheduledTransferClickListener = { onSelectionIgnored(it) },
            scheduledTransferHeaderClickListener = { onEmptyAction() }
        )

        val manager = LinearLayoutManager(this)
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count, and canScrollVertically(1) being false means the
                // list is at its bottom edge.
                if (dy > 0) { // scrolling down
                    if (!viewBinding.recycler.canScrollVertically(1)) {
                        // has reached the bottom - trigger next page load
                        loadNextPage()
                    }
                }
            }
        }

        // On each layout pass, load more items if the list does not fill the screen
        viewBinding.recycler.viewTreeObserver.addOnGlobalLayoutListener {
            // This runs on every layout pass, so a short first page keeps requesting pages until
            // the list can scroll or a request is already in flight.
            checkLoadMore()
        }

        viewBinding.recycler.layoutManager = manager
        viewBinding.recycler.adapter = adapter
        viewBinding.recycler.addOnScrollListener(scrollListener)

        // search may return null, and only a non-null subscription is kept for disposal.
        presenter.search(accountNumber, searchFilters)?.let {
            disposables.addDisposable(it)
        }
    }

    /**
     * Checks if the current page has any empty space and load more if we can.
     */
    private fun checkLoadMore() {
        if (!viewBinding.recycler.canScrollVertically(1)) {
            loadNextPage()
        }
    }

    private fun onTransactionClicked(item: TransactionHistoryAdapter.TransactionHistoryItem) {
        // Only TransactionItem2 rows open the details screen; the presenter's accountId is sent as
        // the source account.
        if (item is TransactionItem2) {
            val intent = Intent(this, LwcTransactionDetailsActivity::class.java)
            intent.putExtra("transactionDetail", item.transactionDetail)
            intent.putExtra("SourceAccount", presenter.accountId)
            startActivity(intent)
        }
    }

    private fun onFilterDismissed() {
        // Do nothing
    }

    private fun onSelectionIgnored(item: TransactionHistoryAdapter.TransactionHistoryItem) {
        // Do nothing
    }

    private fun onEmptyAction() {
        // Do nothing.
    }

    override fun clearResults() {
        // When the presenter asks for results to be cleared, the whole screen is closed.
        finish()
    }

    override fun getScreenName(): String {
        return getString(StringResources.details)
    }

    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingView.setVisible(visible)
    }

    override fun showError(accountDescription: String) {
        // The account description is shown in the title through a format string.
        viewBinding.titleTxt.text = getString(StringResources.accountDescriptionFormat, accountDescription)
    }

    override fun showFilterOptions(list: List<String>) {
        filterAdapter.submitList(list)
    }

    override fun setFilterEnabled(enabled: Boolean) {
        // The filter-enabled state is shown as the visibility of progressView.
        viewBinding.progressView.setVisible(enabled)
    }

    override fun showDatePicker(disposable: Disposable?) {
        if (disposable != null) {
            // No picker is shown; a non-null subscription is only stored so that it is disposed of
            // in onDestroy.
            disposables.add(disposable)
        }
    }

    override fun showTransactions(list: List<TransactionHistoryAdapter.TransactionHistoryItem>) {
        // Clearing isLoading here is what allows loadNextPage to issue the next request.
        isLoading = false
        adapter.submitList(list)
    }

    override fun getLocalizedDate(from: String): String {
        return getString(StringResources.searchFilterFrom, from)
    }

    override fun getLocalizedLabel(to: String): String {
        return getString(StringResources.searchFilterTo, to)
    }

    override fun getLocalizedAmount(min: String): String {
        return getString(StringResources.searchFilterMin, min)
    }

    override fun getLocalizedStatus(max: String): String {
        return getString(StringResources.searchFilterMax, max)
    }

    override fun getSelectedTabIndex() = StringResources.selectedTab

    private fun loadNextPage() {
        // For example, if two scroll events arrive before a page returns, the first sets isLoading
        // and calls loadMore, and the second is skipped; the flag stays set until showTransactions
        // runs.
        if (!isLoading) {
            isLoading = true
            presenter.loadMore(accountNumber, searchFilters)?.let {
                disposables.addDisposable(it)
            }
        }
    }

    override fun onDestroy() {
        // Clearing the composite disposes every pending search and load before the activity is
        // torn down.
        disposables.clear()
        super.onDestroy()
    }
}
