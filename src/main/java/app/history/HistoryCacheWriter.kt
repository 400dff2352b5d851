/*
 * Merges one page of history into the per-account caches when the returned Completable runs.
 * Details with an effective date are grouped by their creation day and merged into
 * historyByAccountCache. Then the empty-page counter, hasMoreCache and the resume date in
 * lastDateCache are updated from this page.
 */
package app.history

import org.threeten.bp.LocalDate
import com.valnonix.mobilebankingkit.api.request.transaction.TransactionHistoryRequest
import com.valnonix.mobilebankingkit.api.response.transaction.TransactionHistory
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class HistoryCacheWriter(
    private val request: TransactionHistoryRequest,
    private val repository: TransactionHistoryRepository
) : Function<TransactionHistory, CompletableSource> {
    override fun apply(t: TransactionHistory): CompletableSource = Completable.fromAction {
        val myMap = mutableMapOf<LocalDate, List<TransactionDetail>>()
        if (TransactionHistoryRepository.historyByAccountCache.containsKey(request.accountNumber)) {
            myMap.putAll(TransactionHistoryRepository.historyByAccountCache[request.accountNumber])
        }
        val items = mutableMapOf<LocalDate, ArrayList<TransactionDetail>>()
        t.transactionDetails
            .filter { it.effectiveDateTime != null }
            .forEach { detail -> items.getOrPut(detail.createDateTime.toLocalDate()) { ArrayList() }.add(detail) }
        // With no more pages, the resume date becomes the day before the request's begin date, so
        // begin day 10 gives day 9. With more pages, it is the last detail's creation day, or the
        // begin date when that is missing.
        val hasMore = t.moreTransactionsAreAvailable == true
        var dueDate = if (hasMore) {
            t.transactionDetails.lastOrNull()?.createDateTime?.toLocalDate() ?: request.beginDate
        } else {
            request.beginDate.minusDays(1)
        }
        // When more pages follow, the resume day is left out of this merge. If the page also
        // starts on that day, so the whole page shares one day, the items are kept and the resume
        // date steps back one day instead.
        if (hasMore) {
            val first = t.transactionDetails.firstOrNull()?.createDateTime?.toLocalDate()
            if (first != null && first.isEqual(dueDate)) {
                dueDate = dueDate.minusDays(1)
            } else {
                items.remove(dueDate)
            }
        }
        for (date in items.keys) {
            val existing = myMap[date] ?: emptyList()
            val incoming = items[date] ?: emptyList()
            // distinct() keeps existing details first and drops incoming ones equal to them, so
            // merging a day twice adds no duplicates.
            myMap[date] = (existing + incoming).distinct()
        }
        TransactionHistoryRepository.historyByAccountCache[request.accountNumber] = LinkedHashMap(myMap)

        // This is read before lastDateCache is written below, so it holds the previous page's
        // resume date.
        val lastDate = repository.getLastDate(request.accountNumber)
        // A non-empty page resets the counter to 0. An empty page adds 1 to the stored count when
        // a previous resume date exists and differs from the begin date. Otherwise it keeps the
        // stored count, or starts at 1. A stored 2 becomes 3.
        val pageDate = if (t.transactionDetails.isEmpty()) {
            val pageValue = if (TransactionHistoryRepository.pageCountCache.containsKey(request.accountNumber)) {
                TransactionHistoryRepository.pageCountCache[request.accountNumber]
            } else {
                null
            }
            if (lastDate != null && lastDate != request.beginDate) (pageValue ?: 0) + 1 else pageValue ?: 1
        } else {
            0
        }
        TransactionHistoryRepository.pageCountCache[request.accountNumber] = pageDate
        val currentPage = TransactionHistoryRepository.pageCountCache[request.accountNumber]
        // hasMoreCache is true only for a counter of 1 to 4; a 0 after a non-empty page, or 5 and
        // above, gives false.
        TransactionHistoryRepository.hasMoreCache[request.accountNumber] = currentPage in 1..4
        TransactionHistoryRepository.lastDateCache[request.accountNumber] = dueDate
    }
}
