package app.overview.chart

import app.overview.model.Transaction2
import app.overview.model.TransactionComparisonData

/**
 * The monthly spending summary as MonthlySummaryPresenter drives it: the month's name, the graph
 * of both months, the previous month's total and the comparison of the selected day.
 */
interface MonthlySummaryView {
    fun setCurrentMonthLabel(month: String)

    fun bindTransactions(currentMonthlyTransactions: List<Transaction2>, previousMonthlyTransactions: List<Transaction2>)

    fun setPreviousMonthTotalSpend(totalSpend: String)

    fun setTransactionComparisonData(comparison: TransactionComparisonData)
}
