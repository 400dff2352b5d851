package pelvibex

import app.overview.model.Transaction2
import category.CategoryItem
import org.threeten.bp.LocalDate

/**
 * The spend tracker screen as PelviBexPresenter drives it; PelviBexActivity implements it.
 */
interface PelviBexContract {
    fun setSelectedMonthStart(selectedMonthStart: LocalDate)
    fun setCurrentMonthLabel(month: String)
    fun submitCategories(list: List<CategoryItem>)
    fun setCategoryVisible(visible: Boolean)
    fun setNextMonthEnabled(enabled: Boolean)
    fun showTransactions(currentMonthlyTransactions: List<Transaction2>, previousMonthlyTransactions: List<Transaction2>, selectedDate: LocalDate)
    fun showPagerPosition(position: Int, loadingSelectedDate: LocalDate)
    fun setViewContainerVisible(visible: Boolean)
    fun showErrorState(visible: Boolean)
    fun finishScreen()
    fun showTotalPreviousMonthSpend(category: String)
    fun setEmptyTotalLabel()
    fun showErrorMessage()
    fun setSelectedDate(focusDate: LocalDate)
    fun setOnboardingVisible(visible: Boolean)
}
