package accountsearch

import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult.SearchFilters
import org.threeten.bp.LocalDate

/**
 * The transaction search form: the account it searches, the amount range errors, the date pickers
 * (bounds in milliseconds) and the search it opens.
 */
interface AccountSearchView {

    fun showAccountDescription(accountDescription: String)

    fun setLoadingVisible(visible: Boolean)

    /** The minimum amount is not below the maximum. */
    fun showPhoneError()

    fun clearPhoneError()

    /** The maximum amount is not above the minimum. */
    fun showEmailError()

    fun clearEmailError()

    fun showFromDatePicker(initDate: LocalDate, maxDate: Long)

    fun showToDatePicker(initDate: LocalDate, minDate: Long?, maxDate: Long)

    fun openSearchResults(searchFilters: SearchFilters)

    fun close()
}
