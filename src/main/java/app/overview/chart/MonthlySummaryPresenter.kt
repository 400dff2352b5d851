/*
 * Fills a monthly summary view: bindTransactions sets the month label, passes both months'
 * transactions through and shows a formatted previous-month total, and bindComparison turns one
 * daily comparison point into amount labels and a difference for the view.
 */
package app.overview.chart

import org.threeten.bp.format.TextStyle
import app.overview.model.DailyComparisonPoint
import app.overview.model.Transaction2
import app.overview.model.TransactionComparisonData
import app.util.formatCurrencySpanned
import java.util.Locale
import kotlin.math.abs

class MonthlySummaryPresenter(private val view: MonthlySummaryView) {

    fun bindTransactions(currentMonthlyTransactions: List<Transaction2>, previousMonthlyTransactions: List<Transaction2>) {

        // Both lists must be non-empty, since first() and last() throw otherwise; Locale.UK gives
        // English month names whatever the device locale.
        val month = currentMonthlyTransactions.first().date.month.getDisplayName(TextStyle.FULL, Locale.UK)
        view.setCurrentMonthLabel(month)
        view.bindTransactions(currentMonthlyTransactions, previousMonthlyTransactions)

        val totalSpend = formatCurrencySpanned(previousMonthlyTransactions.last().amount).toString()
        view.setPreviousMonthTotalSpend(totalSpend)
    }

    fun bindComparison(dailyComparisonPoint: DailyComparisonPoint) {
        val currentAmount = dailyComparisonPoint.currentView?.transaction?.amount ?: 0.0
        val previousAmount = dailyComparisonPoint.previousView?.transaction?.amount ?: 0.0
        // A missing side counts as 0.0 here but gets an empty label below; previous 55.0 and
        // current 40.0 give 15.0 and isBiggerSpend true, while current 70.0 gives -15.0, the same
        // shown amount and false.
        val difference = previousAmount - currentAmount
        val amount = formatCurrencySpanned(abs(difference)).toString()
        val isBiggerSpend = difference >= 0
        val currentAmountLabel = dailyComparisonPoint.currentView?.transaction?.let { formatCurrencySpanned(it.amount).toString() } ?: ""
        val previousAmountLabel = dailyComparisonPoint.previousView?.transaction?.let { formatCurrencySpanned(it.amount).toString() } ?: ""
        val comparison = TransactionComparisonData(currentAmountLabel, previousAmountLabel, amount, isBiggerSpend)
        view.setTransactionComparisonData(comparison)
    }
}
