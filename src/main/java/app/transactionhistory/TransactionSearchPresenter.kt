/*
 * Runs a filtered transaction search for one account and pages the results into a
 * TransactionHistoryView. search shows the active filters as labels, fetches the account and then
 * the first page. loadMore fetches later pages, and publishResults turns each page into grouped
 * rows. While paging is still possible, publishResults calls loadMore again, so pages keep loading
 * until a paging test fails. alternateMode picks both the repository call and the paging test: the
 * continuation date and flag when set, the last date and page limit otherwise.
 */
package app.transactionhistory

import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import org.threeten.bp.format.DateTimeFormatter
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.history.TransactionHistoryRepository
import org.threeten.bp.LocalDate
import app.util.formatAmount
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.SummaryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionItem2
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult.SearchFilters

class TransactionSearchPresenter(
    private val view: TransactionHistoryView,
    private val dateFormat: DateTimeFormatter,
    private val alternateMode: Boolean,
    private val transactionService: TransactionHistoryRepository,
    private val accountService: AccountService
) {
    /**
     * Holds the same list instance that publishResults fills, so a footer appended after the
     * assignment is part of it. loadMore only checks it for null, so nothing pages before a first
     * search has published.
     */
    private var items: List<TransactionHistoryItem>? = null
    /**
     * Readable by callers but written only inside search.
     */
    var accountId: String? = null
        private set

    fun showProgress() {
        this.view.clearResults()
    }

    /**
     * Fetches the next page with fullLoad true, sending success to onSearchSuccess and failure to
     * handleError. Returns null and loads nothing when an argument is null or the guard below
     * rejects the call.
     */
    fun loadMore(accountId: String?, filters: SearchFilters?): Disposable? {
        if (accountId == null || filters == null) {
            return null
        }
        // Reads as: no items yet, or alternateMode with no previous page, or not alternateMode
        // with no next page. For example, alternateMode false with canLoadNextPage true passes,
        // whatever canLoadPreviousPage would say.
        if ((this.items == null) || (!alternateMode || !canLoadPreviousPage(accountId, filters.fromDate?.toLocalDate())) && (alternateMode || !canLoadNextPage(
                accountId,
                filters.fromDate?.toLocalDate()
            ))
        ) {
            return null
        }
        this.view.setFilterEnabled(true)
        return this.requestTransactions(accountId, filters, true).subscribeBy({ error -> this.handleError(error) },
            { result -> this.onSearchSuccess(accountId, filters, result) })
    }

    private fun canLoadNextPage(accountId: String, dateFrom: LocalDate?): Boolean {
        val lastDate: LocalDate? = this.transactionService.getLastDate(accountId)
        // Needs the page-limit flag. A set fromDate blocks paging only when a last date is known
        // and loading has already gone back past fromDate.
        return this.transactionService.hasPageLimit(accountId) && (dateFrom == null || (lastDate == null) || !dateFrom.isAfter(
            lastDate
        ))
    }

    /**
     * Passes unless the continuation flag is exactly false, so a null flag still allows paging. A
     * set dateFrom then blocks only when a continuation date is known and dateFrom lies after it.
     */
    private fun canLoadPreviousPage(accountId: String?, dateFrom: LocalDate?): Boolean {
        val returnedDateFrom: LocalDate? = this.transactionService.getContinuationDate(accountId)
        return (this.transactionService.getContinuationFlag(accountId) != false) && (dateFrom == null
                || (returnedDateFrom == null) || !dateFrom.isAfter(returnedDateFrom))
    }

    /**
     * Starts a new search, and with a null account or filters only clears results. Otherwise it
     * builds the filter labels in a fixed order (type, keyword, minimum, maximum, from date, to
     * date) and shows them before any network call. It then fetches the basic account and chains
     * the first page with fullLoad false. An error from the account fetch reaches onLoadError.
     */
    fun search(accountId: String?, filters: SearchFilters?): Disposable? {
        if (accountId == null || filters == null) {
            this.view.clearResults()
            return null
        }
        this.view.setLoadingVisible(true)
        val filterValues: MutableList<String> = ArrayList()
        val type: TransactionFilter? = filters.type
        if (type != null) {
            filterValues.add(type.toString())
        }
        var keyword: String? = filters.keyword
        if (keyword != null) {
            // An empty keyword counts as absent, so it adds no label.
            if (keyword.isEmpty()) {
                keyword = null
            }
            if (keyword != null) {
                filterValues.add(keyword)
            }
        }
        val minAmount = filters.minAmount
        if (minAmount != null) {
            val amount = minAmount.toDouble().formatAmount().toString()
            filterValues.add(this.view.getLocalizedAmount(amount))
        }
        val maxAmount = filters.maxAmount
        if (maxAmount != null) {
            val amount = maxAmount.toDouble().formatAmount().toString()
            filterValues.add(this.view.getLocalizedStatus(amount))
        }
        var fromDate = filters.fromDate
        if (fromDate != null) {
            filterValues.add(this.view.getLocalizedDate(this.dateFormat.format(fromDate)))
        }
        // The same variable is reused for the to date, since the from date is not needed again
        // here.
        fromDate = filters.toDate
        if (fromDate != null) {
            filterValues.add(this.view.getLocalizedLabel(this.dateFormat.format(fromDate)))
        }
        this.view.showFilterOptions(filterValues)
        return accountService.fetchBasicAccount(accountId).flatMap { account ->
                this@TransactionSearchPresenter.view.setLoadingVisible(false)
                this@TransactionSearchPresenter.view.setFilterEnabled(true)
                val message: String? = account.name
                if (message != null) {
                    this@TransactionSearchPresenter.view.showError(message)
                    this@TransactionSearchPresenter.accountId = message
                }
                // A failed search still yields an empty result set
                this@TransactionSearchPresenter.requestTransactions(accountId, filters, false)
                    .onErrorResumeNext { error ->
                    this@TransactionSearchPresenter.view.showError(error)
                    Single.just(emptyMap())
                }
            }.subscribeBy(
            { error -> this.onLoadError(error) }, { result ->
            this.onLoadSuccess(
                accountId,
                filters,
                result
            )
        }
        )
    }

    /**
     * Both calls default the type to ALL and reduce dates to LocalDate. Only the alternateMode
     * call receives fullLoad. The other ignores it and passes the account's last loaded date as
     * its paging point instead.
     */
    private fun requestTransactions(
        key: String,
        filters: SearchFilters,
        fullLoad: Boolean
    ): Single<Map<LocalDate, List<TransactionDetail>>> {
        if (this.alternateMode) {
            return this.transactionService.fetchFilteredHistory(
                key,
                (filters.type ?: TransactionFilter.ALL),
                filters.keyword,
                filters.minAmount,
                filters.maxAmount,
                filters.fromDate?.toLocalDate(),
                filters.toDate?.toLocalDate(),
                fullLoad
            )
        }
        return this.transactionService.fetchFilteredWithCustomDate(
            key,
            (filters.type ?: TransactionFilter.ALL),
            filters.keyword,
            filters.minAmount,
            filters.maxAmount,
            filters.fromDate?.toLocalDate(),
            filters.toDate?.toLocalDate(),
            this.transactionService.getLastDate(key)
        )
    }

    /**
     * Success path for loadMore pages; it publishes exactly as onLoadSuccess does for the first
     * page.
     */
    private fun onSearchSuccess(
        accountId: String,
        filters: SearchFilters,
        results: Map<LocalDate, List<TransactionDetail>>
    ) {
        this.publishResults(accountId, filters, results)
    }

    private fun onLoadSuccess(
        accountId: String,
        filters: SearchFilters,
        results: Map<LocalDate, List<TransactionDetail>>
    ) {
        this.publishResults(accountId, filters, results)
    }

    /**
     * Error path of the initial search: hides the loading indicator, then shows and logs the
     * error.
     */
    private fun onLoadError(error: Throwable) {
        this.view.setLoadingVisible(false)
        this.view.showError(error)
        Timber.e(error)
    }

    /**
     * Error path of loadMore: disables the filter instead of touching the loading indicator, then
     * shows and logs the error.
     */
    private fun handleError(error: Throwable) {
        this.view.setFilterEnabled(false)
        this.view.showError(error)
        Timber.e(error)
    }

    /**
     * Flattens the date-grouped map into rows in map iteration order: a SummaryItem header per
     * date, then a TransactionItem2 per transaction. The TransactionItem2 flag is true only for
     * the last transaction of every group except the final one. For example, two dates with two
     * and one transactions give Summary, T(false), T(true), Summary, T(false).
     */
    private fun publishResults(
        accountId: String,
        filters: SearchFilters,
        results: Map<LocalDate, List<TransactionDetail>>
    ) {
        var index = 0
        var isLast = false
        var i: Int
        val historyItems: MutableList<TransactionHistoryItem> = ArrayList()
        for (entry in results.entries) {
            index++
            val key = entry.key
            val value = entry.value
            historyItems.add(SummaryItem(key))
            isLast = index == results.size
            i = 0
            while (i < value.size) {
                historyItems.add(TransactionItem2(value[i], !isLast && (i == value.size - 1)))
                i++
            }
        }
        this.items = historyItems
        if (this.alternateMode) {
            // When no previous page can load, a closing TransactionItem carrying the selected tab
            // and last date ends the list, and the filter is disabled.
            if (!canLoadPreviousPage(accountId, filters.fromDate?.toLocalDate())) {
                historyItems.add(
                    TransactionItem(
                        view.getSelectedTabIndex(),
                        this.transactionService.getLastDate(accountId)
                    )
                )
                this.view.showTransactions(historyItems)
                this.view.setFilterEnabled(false)
                return
            }
            this.view.showTransactions(historyItems)
            // Only an explicit false (end not reached) loads more; null and true both disable the filter.
            val hasPreviousPage: Boolean? = this.transactionService.getReachedEnd(accountId)
            if (hasPreviousPage == false) {
                // Starts the next page at once and hands its disposable to the view. That page
                // comes back through publishResults, which repeats this until a paging test fails.
                this.view.showDatePicker(this.loadMore(accountId, filters))
            } else {
                this.view.setFilterEnabled(false)
            }
            return
        }
        // Mirrors the alternateMode branch, using canLoadNextPage and getHasMore in place of
        // canLoadPreviousPage and getReachedEnd. Here a true getHasMore is what loads more.
        if (!this.canLoadNextPage(accountId, filters.fromDate?.toLocalDate())) {
            historyItems.add(
                TransactionItem(
                    this.view.getSelectedTabIndex(),
                    this.transactionService.getLastDate(accountId)
                )
            )
            this.view.showTransactions(historyItems)
            this.view.setFilterEnabled(false)
            return
        }
        this.view.showTransactions(historyItems)
        val hasNextPage: Boolean = this.transactionService.getHasMore(accountId)
        if (hasNextPage) {
            this.view.showDatePicker(this.loadMore(accountId, filters))
        } else {
            this.view.setFilterEnabled(false)
        }
    }
}
