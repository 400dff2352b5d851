package ui.accountsearch

import strings.parseDoubleOrNull
import date.ApiDate
import date.DateUtils
import io.reactivex.disposables.Disposable
import logging.Logger2
import app.util.DateFormats
import subscribers.subscribeWithHandlers
import app.transactionhistory.TransactionFilter
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult.SearchFilters

class AccountSearchPresenter(
    private val view: AccountSearchActivityView,
    private val accountService: AccountService,
) {

    /**
     * Captured once when the presenter is created, so "today" does not move forward while the
     * presenter is alive.
     */
    private val todayDate = ApiDate.today()

    fun validateRange(min: String, max: String, isFormValid: Boolean) {
        val fromAmount = min.parseDoubleOrNull()
        val toAmount = max.parseDoubleOrNull()

        // The error shows only when both fields parse and max is not above min. Equal values count
        // as invalid. A blank or unparseable field clears both errors.
        if (fromAmount != null && toAmount != null && toAmount <= fromAmount) {
            // isFormValid picks which field carries the error: true marks min, false marks max.
            if (isFormValid) {
                view.showMinAmountError()
                view.hideMaxAmountError()
            } else {
                view.hideMinAmountError()
                view.showMaxAmountError()
            }
        } else {
            view.hideMinAmountError()
            view.hideMaxAmountError()
        }
    }

    fun showError() {
        view.showError()
    }

    fun loadHistory(startDate: ApiDate?, endDate: ApiDate?) {
        val startDateToLoad = startDate ?: todayDate
        val endDateToLoad = endDate ?: todayDate
        // Either date falls back to today when null. The second argument comes from the end date
        // as start-of-day millis.
        view.showStartDatePicker(startDateToLoad, DateFormats.startOfDayMillis(endDateToLoad))
    }

    /**
     * Returns null when there is no id, so callers get a Disposable only when a request was
     * started.
     */
    fun loadAccount(accountId: String?): Disposable? {
        if (accountId != null) {
            return getAccount(accountId)
        } else {
            view.showError()
            return null
        }
    }

    private fun onLoadError(t: Throwable) {
        view.showLoading(false)
        Logger2.error(t)
    }

    private fun onAccountLoaded(account: AccountBasicData) {
        val currency = account.currency
        if (currency != null) {
            view.showCurrency(currency)
        }
        // Loading is cleared even when the account has no currency.
        view.showLoading(false)
    }

    private fun getAccount(accountId: String): Disposable {
        return accountService.getAccountBasicData(accountId)
            .subscribeWithHandlers({ onLoadError(it) }, { onAccountLoaded(it) })
    }

    fun applySearch(
        searchType: Int,
        keyword: String,
        min: String,
        max: String,
        startDate: DateUtils?,
        endDate: DateUtils?,
    ) {
        // Amounts that fail to parse become null filters rather than errors.
        val filters = SearchFilters(
            TransactionFilter.fromId(searchType),
            keyword,
            min.parseDoubleOrNull(),
            max.parseDoubleOrNull(),
            startDate,
            endDate,
        )
        view.showSearchResults(filters)
    }

    fun loadDateRange(startDate: ApiDate?, endDate: ApiDate?) {
        val endDateToLoad = endDate ?: todayDate
        // The lower bound stays null when no start date is chosen. The last argument is always
        // today's start of day, whatever the end date.
        val startDateToLoad = startDate?.let { DateFormats.startOfDayMillis(it) }
        view.showEndDatePicker(
            endDateToLoad,
            startDateToLoad,
            DateFormats.startOfDayMillis(todayDate),
        )
    }
}
