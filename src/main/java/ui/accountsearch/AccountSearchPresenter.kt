/*
 * Drives an account search form: it loads the account's name for the header, checks the amount
 * range, gives the two date pickers their dates and limits, and packs the entered values into
 * SearchFilters for the results screen. Dates left empty fall back to todayDate, which is read
 * once when the presenter is built. loadAccount hands back its subscription, so the caller owns
 * its disposal.
 */
package ui.accountsearch

import accountsearch.AccountSearchView
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import app.util.DateFormats
import app.transactionhistory.TransactionFilter
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult.SearchFilters

class AccountSearchPresenter(
    private val view: AccountSearchView,
    private val accountService: AccountService,
) {

    /**
     * Set at construction, so every default below uses the day the presenter was created, not the
     * day of the call.
     */
    private val todayDate = LocalDate.now()

    fun validateRange(min: String, max: String, isFormValid: Boolean) {
        val fromAmount = min.toDoubleOrNull()
        val toAmount = max.toDoubleOrNull()

        // Both bounds must parse. For example, min "50" and max "20" give 20 <= 50, so an error is
        // shown, while min "" gives null and both errors are cleared. Equal bounds also count as
        // an error.
        if (fromAmount != null && toAmount != null && toAmount <= fromAmount) {
            // isFormValid only chooses which of the two errors is shown; the other one is cleared.
            if (isFormValid) {
                view.showPhoneError()
                view.clearEmailError()
            } else {
                view.clearPhoneError()
                view.showEmailError()
            }
        } else {
            view.clearPhoneError()
            view.clearEmailError()
        }
    }

    fun showError() {
        view.close()
    }

    fun loadHistory(startDate: LocalDate?, endDate: LocalDate?) {
        val startDateToLoad = startDate ?: todayDate
        val endDateToLoad = endDate ?: todayDate
        // The second argument is the end date's midnight in millis; for example, a null endDate
        // uses today's midnight.
        view.showFromDatePicker(startDateToLoad, DateFormats.startOfDayMillis(endDateToLoad.atStartOfDay()))
    }

    /**
     * A null id closes the screen and returns null, so callers must allow for having no
     * subscription.
     */
    fun loadAccount(accountId: String?): Disposable? {
        if (accountId != null) {
            return getAccount(accountId)
        } else {
            view.close()
            return null
        }
    }

    private fun onLoadError(t: Throwable) {
        view.setLoadingVisible(false)
        Timber.e(t)
    }

    private fun onAccountLoaded(account: AccountBasicData) {
        val description = account.name
        // A null name leaves the shown description as it was.
        if (description != null) {
            view.showAccountDescription(description)
        }
        // Loading is cleared even when the account has no description.
        view.setLoadingVisible(false)
    }

    private fun getAccount(accountId: String): Disposable {
        // Errors go to onLoadError and the fetched account goes to onAccountLoaded; both paths
        // hide the loading state.
        return accountService.fetchBasicAccount(accountId)
            .subscribeBy({ onLoadError(it) }, { onAccountLoaded(it) })
    }

    fun applySearch(
        searchType: Int,
        keyword: String,
        min: String,
        max: String,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
    ) {
        // Amounts that don't parse become null; for example, an empty max puts a null max into the
        // filters.
        val filters = SearchFilters(
            TransactionFilter.fromCode(searchType),
            keyword,
            min.toDoubleOrNull(),
            max.toDoubleOrNull(),
            startDate,
            endDate,
        )
        view.openSearchResults(filters)
    }

    fun loadDateRange(startDate: LocalDate?, endDate: LocalDate?) {
        val endDateToLoad = endDate ?: todayDate
        // The start date is converted only when it is given, and null stays null. The third
        // argument is today's midnight in millis.
        val startDateToLoad = startDate?.let { DateFormats.startOfDayMillis(it.atStartOfDay()) }
        view.showToDatePicker(
            endDateToLoad,
            startDateToLoad,
            DateFormats.startOfDayMillis(todayDate.atStartOfDay()),
        )
    }
}
