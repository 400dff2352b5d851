/*
 * Drives a month-by-month spending screen for one account. It gates on an onboarding flag in
 * preferences, works out the month's date bounds, fetches history from the repository and turns
 * the reply into cumulative daily spend series and a category list for the view. The navigation
 * methods shift the month by one and reload, falling back to the all-category when none is given.
 * View updates made before the fetch happen at once, and the error or success callback follows
 * later through subscribeBy.
 */
package pelvibex

import category.CategoryItem
import app.overview.model.Transaction2
import app.data.FeatureToggles
import app.history.TransactionHistoryRepository
import app.logging.Logger
import app.prefs.PreferencesStore
import app.util.FinancialYearDates
import com.valnonix.mobilebankingkit.api.request.transaction.TransactionHistoryRequest
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.TemporalAdjusters

class PelviBexPresenter(
    private val view: PelviBexContract,
    private val transactionHistoryService: TransactionHistoryRepository,
    private val sharedPreferenceService: PreferencesStore,
    private val configProvider: FeatureToggles
) {
    /**
     * Stands for no filter; it is always in the category set and replaces a requested category
     * that the fetched month lacks.
     */
    private val allCategory = "All"
    /**
     * Captured at construction, so later month comparisons use this date, not the date at call
     * time.
     */
    private val today = LocalDate.now()

    fun isOnboarded(): Boolean {
        return sharedPreferenceService.readBoolean("pelviBexOnboarded", false)
    }

    fun refresh() {
        view.finishScreen()
    }

    fun filterByCategory(currentMonthStart: LocalDate, accountNumber: String, category: String) {
        loadTransactions(currentMonthStart, accountNumber, category)
    }

    fun loadAccount(accountNumber: String) {
        // Same key and default as isOnboarded; when the flag is unset, only onboarding is shown
        // and nothing loads.
        if (sharedPreferenceService.readBoolean("pelviBexOnboarded", false)) {
            // Visibility is only ever set to true here; when the toggle is off, it is left
            // unchanged.
            if (configProvider.isFilterEnabled()) {
                view.setCategoryVisible(true)
            }
            view.setViewContainerVisible(true)
            val firstMonth = LocalDate.now()
            // Uses the default all-category, so any earlier category choice is not carried over.
            loadTransactions(firstMonth, accountNumber)
            view.setSelectedMonthStart(LocalDate.now())
        } else {
            view.setOnboardingVisible(true)
        }

    }

    fun nextMonth(currentMonthStart: LocalDate, accountNumber: String, category: String?) {
        view.showErrorState(false)
        // plusMonths clamps the day to the month's length; for example, 31 January gives the last
        // day of February. loadTransactions then takes month bounds from it.
        val nextMonth = currentMonthStart.plusMonths(1L)

        loadTransactions(nextMonth, accountNumber, category ?: allCategory)
        view.setSelectedMonthStart(nextMonth)
    }

    fun previousMonth(currentMonthStart: LocalDate, accountNumber: String, category: String?) {
        view.showErrorState(false)
        val prevMonth = currentMonthStart.plusMonths(-1L)

        loadTransactions(prevMonth, accountNumber, category ?: allCategory)
        view.setSelectedMonthStart(prevMonth)
    }

    fun completeOnboarding(accountNumber: String) {
        // Written before loadAccount so that loadAccount takes the onboarded branch and fetches
        // transactions.
        sharedPreferenceService.writeBoolean("pelviBexOnboarded", true)
        view.showErrorMessage()
        view.setOnboardingVisible(false)
        view.setViewContainerVisible(true)

        loadAccount(accountNumber)
    }

    fun reloadMonth(currentMonthStart: LocalDate, accountNumber: String) {
        view.showErrorState(false)

        loadTransactions(currentMonthStart, accountNumber)
    }

    fun loadTransactions(focusMonth: LocalDate, accountNumber: String, category: String = allCategory) {
        view.setViewContainerVisible(true)
        val categories = mutableSetOf(allCategory)

        val firstDateOfMonth = focusMonth.with(TemporalAdjusters.firstDayOfMonth())
        val lastDateOfMonth = focusMonth.with(TemporalAdjusters.lastDayOfMonth())
        // The period runs from the second day to the last day of the focus month; for 15 March,
        // the period is 2–31 March and the month is 1–31 March.
        val firstDateOfPeriod = firstDateOfMonth.plusDays(1)
        val lastDateOfPeriod = firstDateOfPeriod.with(TemporalAdjusters.lastDayOfMonth())

        // Disables forward navigation only when the focus month is today's month and year; every
        // other month enables it.
        if (focusMonth.month == today.month && focusMonth.year == today.year) {
            view.setNextMonthEnabled(false)
        } else {
            view.setNextMonthEnabled(true)
        }

        view.setSelectedDate(firstDateOfMonth)

        // A fixed UK locale gives English month names whatever the device locale is.
        val month = focusMonth.month.getDisplayName(
            TextStyle.FULL,
            Locale.UK
        )
        view.setCurrentMonthLabel(month)

        // For focus 15 March this is max(15, 2) = 15; for the 1st it is 2, so the position is
        // never below 2.
        val start = maxOf(focusMonth.dayOfMonth, firstDateOfPeriod.dayOfMonth)

        view.showPagerPosition(start, focusMonth)

        // The error handler comes before the success handler, each passed by name.
        transactionHistoryService.fetchHistoryFiltered(TransactionHistoryRequest(accountNumber, firstDateOfPeriod, endDate = lastDateOfMonth)).subscribeBy(
                onError = { err ->
                    Logger.error(err)
                    view.showErrorState(true)
                },
                onSuccess = { dailyHistory ->
                    val catsForPeriod = FinancialYearDates.rangeBetween(firstDateOfPeriod, lastDateOfPeriod)
                            .flatMap { date -> dailyHistory[date].orEmpty().mapNotNull { trans -> trans.categoryList?.firstOrNull() } }

                    categories.addAll(catsForPeriod.toSet())

                    val catsForMonth = FinancialYearDates.rangeBetween(firstDateOfMonth, lastDateOfMonth)
                            .flatMap { date -> dailyHistory[date].orEmpty().mapNotNull { trans -> trans.categoryList?.firstOrNull() } }

                    categories.addAll(catsForMonth.toSet())

                    val selectedCategory = if (categories.contains(category)) category else allCategory

                    fun dailySpend(date: LocalDate) = dailyHistory[date].orEmpty()
                            .filter { selectedCategory == allCategory || it.categoryList?.contains(selectedCategory) == true }
                            .sumOf { it.debitAmount ?: 0.0 }

                    var total = 0.0
                    val spendMonth = FinancialYearDates.rangeBetween(firstDateOfPeriod, lastDateOfPeriod).map { date ->
                        total += dailySpend(date)
                        // Each entry holds the running total up to its date; debits of 10 on day 2
                        // and 5 on day 3 give entries of 10 and 15. total is shared by both series
                        // and reset between them.
                        Transaction2(date, total)
                    }
                    total = 0.0
                    val spendAll = FinancialYearDates.rangeBetween(firstDateOfMonth, lastDateOfMonth).map { date ->
                        total += dailySpend(date)
                        // Same running sum but from day 1. The request starts at
                        // firstDateOfPeriod, so a day-1 amount appears only if the reply includes
                        // that date.
                        Transaction2(date, total)

                    }

                    val catList = categories.sorted().map { cat ->
                        CategoryItem(cat, cat == selectedCategory)
                    }

                    view.showTransactions(spendMonth, spendAll, focusMonth)

                    view.submitCategories(catList)

                    if (selectedCategory == allCategory) {
                        // Also reached when the requested category was missing from this month's
                        // data, since selectedCategory then fell back to allCategory.
                        view.setEmptyTotalLabel()
                    } else {
                        // The category set is built from only the first entry of each
                        // transaction's categoryList, but dailySpend matches the selected category
                        // anywhere in that list.
                        view.showTotalPreviousMonthSpend(selectedCategory)
                    }
                })
    }
}
