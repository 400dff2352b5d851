/*
 * Stores one page of a paged history fetch in historyCache and tells fetchHistoryPages whether to
 * request another. Each date in the request's span is overwritten with this page's details for it,
 * or with an empty list. Earlier entries for those dates are therefore replaced rather than
 * merged, and the span is also recorded through mergeDateRange. When the server reports more
 * transactions, requestRef is moved to the next begin date before the Boolean is returned.
 */
package app.history

import org.threeten.bp.LocalDate
import app.util.FinancialYearDates
import com.valnonix.mobilebankingkit.api.request.transaction.TransactionHistoryRequest
import com.valnonix.mobilebankingkit.api.response.transaction.TransactionHistory
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class HistoryPageHandler(
    private val request: TransactionHistoryRequest,
    private val repository: TransactionHistoryRepository,
    private val requestRef: Ref.ObjectRef<TransactionHistoryRequest>
) : Function<TransactionHistory, Boolean> {
    override fun apply(t: TransactionHistory): Boolean {
        val myMap = mutableMapOf<LocalDate, List<TransactionDetail>>()
        if (TransactionHistoryRepository.historyCache.containsKey(request.accountNumber)) {
            myMap.putAll(TransactionHistoryRepository.historyCache[request.accountNumber])
        }

        val items = mutableMapOf<LocalDate, ArrayList<TransactionDetail>>()
        val details = t.transactionDetails
            .filter { it.effectiveDateTime != null }
        details
            .forEach { detail ->
                items.getOrPut(detail.createDateTime.toLocalDate()) { ArrayList() }.add(
                    detail.copy(
                        createDateTime = detail.createDateTime,
                        effectiveDateTime = detail.effectiveDateTime
                    )
                )
            }
        FinancialYearDates
            .rangeBetween(request.beginDate, request.endDate)
            .forEach { date ->
                myMap[date] = items[date] ?: emptyList()
            }

        repository.mergeDateRange(
            request.accountNumber,
            request.beginDate,
            request.endDate
        )
        TransactionHistoryRepository.historyCache[request.accountNumber] = LinkedHashMap(myMap)

        if (t.moreTransactionsAreAvailable == true) {
            // When the page has no dated details, every detail shares one timestamp, or the last
            // detail falls on the begin date, restarting there would return the same page, so the
            // begin date moves one day forward instead.
            val nextBegin = if (details.isEmpty() ||
                details.first().createDateTime == details.last().createDateTime ||
                details.last().createDateTime.toLocalDate() <= requestRef.element.beginDate
            ) {
                requestRef.element.beginDate.plusDays(1)
            } else {
                // Otherwise the next page begins on the last detail's creation day, so that day is
                // requested again: begin day 5 with the last detail on day 12 gives day 12.
                details.last().createDateTime.toLocalDate()
            }
            requestRef.element = requestRef.element.copy(beginDate = nextBegin)
        }
        // Paging stops when no more transactions are reported or when the advanced begin date has
        // passed the end date, e.g. begin moved to day 31 with the end on day 30.
        return t.moreTransactionsAreAvailable == true && !requestRef.element.let { it.beginDate > it.endDate }
    }
}
