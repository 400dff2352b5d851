/*
 * Filters a date-keyed map of transaction details as an Rx map step. Dates outside the optional
 * start and end bounds are dropped first. The remaining days keep only details that have an
 * effective date and pass the debit/credit type, text and amount tests, and days left with no
 * details are omitted. A null bound or null or empty text turns its test off.
 */
package app.history

import org.threeten.bp.LocalDate
import app.transactionhistory.TransactionFilter
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import io.reactivex.functions.Function

class DetailFilter(
    private val startDate: LocalDate?,
    private val endDate: LocalDate?,
    private val filter: TransactionFilter,
    private val text: String?,
    private val minAmount: Double?,
    private val maxAmount: Double?
) :
    Function<Map<LocalDate, List<TransactionDetail>>, Map<LocalDate, List<TransactionDetail>>> {
    override fun apply(it: Map<LocalDate, List<TransactionDetail>>): Map<LocalDate, List<TransactionDetail>> {
        val myMap = mutableMapOf<LocalDate, List<TransactionDetail>>()
        val filteredMap = mutableMapOf<LocalDate, List<TransactionDetail>>()
        // Both date bounds are inclusive, so a date equal to startDate or endDate is kept.
        it.forEach { (date, transactions) ->
            val afterStart = startDate == null || date >= startDate
            val beforeEnd = endDate == null || date <= endDate
            if (afterStart && beforeEnd) {
                filteredMap[date] = transactions
            }
        }
        // The amount checked against minAmount and maxAmount is the larger of debit and credit,
        // with nulls read as 0.0: debit null and credit 42.5 gives 42.5.
        filteredMap.forEach { (date, transactions) ->
            val items = transactions.filter { detail ->
                val amount = (detail.debitAmount ?: 0.0).let { value -> if (value > detail.creditAmount ?: 0.0) value else detail.creditAmount ?: 0.0 }
                // A detail is DEBIT only when its debit exceeds its credit. Equal values,
                // including both null, count as CREDIT, and any other filter value rejects every
                // detail.
                val mainTypeFilter = when (filter) {
                    TransactionFilter.ALL -> true
                    TransactionFilter.DEBIT -> (detail.debitAmount ?: 0.0) > (detail.creditAmount ?: 0.0)
                    TransactionFilter.CREDIT -> !((detail.debitAmount ?: 0.0) > (detail.creditAmount ?: 0.0))
                    else -> false
                }
                // Matches case-insensitively as a substring of any of the five fields; null fields
                // never match, and the cheque number is compared as text.
                val textFilter = text.isNullOrEmpty() || listOf(
                    detail.merchantName,
                    detail.longDescription,
                    detail.description,
                    detail.transactionCodeDescription,
                    detail.chequeNumber?.toString()
                ).any { value -> value?.contains(text, ignoreCase = true) == true }
                val matchesHighLimit = if (maxAmount == null) {
                    true // Not bounded, return `true`
                } else {
                    amount <= maxAmount
                }

                val matchesLowLimit = if (minAmount == null) {
                    true // Not bounded, return `true`
                } else {
                    amount >= minAmount
                }
                detail.effectiveDateTime != null && mainTypeFilter && textFilter && matchesHighLimit && matchesLowLimit
            }

            if (items.isNotEmpty()) {
                myMap[date] = items
            }
        }
        return myMap
    }

}
