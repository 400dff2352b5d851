/*
 * Merges one LWC response into filteredHistoryCache and records paging state when the returned
 * Completable runs. Details with an effective date are grouped by creation day and merged without
 * duplicates. The response's reference is stored with its page number, and continuationCache gets
 * a resume date plus whether a reference came back.
 */
package app.history

import org.threeten.bp.LocalDate
import com.valnonix.mobilebankingkit.api.request.transaction.LwcTransactionHistoryRequest
import com.valnonix.mobilebankingkit.api.response.transaction.LwcTransactionHistoryResponse
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class LwcResponseHandler(
    private val request: LwcTransactionHistoryRequest,
    private val repository: TransactionHistoryRepository
) : Function<LwcTransactionHistoryResponse, CompletableSource> {
    override fun apply(t: LwcTransactionHistoryResponse): CompletableSource = Completable.fromAction {
        val myMap = mutableMapOf<LocalDate, List<TransactionDetail>>()
        if (TransactionHistoryRepository.filteredHistoryCache.containsKey(request.accountNumber)) {
            myMap.putAll(TransactionHistoryRepository.filteredHistoryCache[request.accountNumber])
        }
        val items = mutableMapOf<LocalDate, ArrayList<TransactionDetail>>()
        t.transactionDetails
            ?.filter { it.effectiveDateTime != null }
            ?.forEach { detail -> items.getOrPut(detail.createDateTime.toLocalDate()) { ArrayList() }.add(detail) }
        for (date in items.keys) {
            val existing = myMap[date] ?: emptyList()
            val incoming = items[date] ?: emptyList()
            myMap[date] = (existing + incoming).distinct()
        }
        // A request for a page other than the stored one that adds nothing new, so that the merged
        // map equals the cache, sets this flag. The cache is then left as is and reachedEndCache
        // becomes true. Stored page 2 and requested page 3 with only known details gives true.
        var hasLoadedAheadDate = false
        if (TransactionHistoryRepository.filteredHistoryCache.containsKey(request.accountNumber)) {
            // A null page number counts as 1 on both sides, so a first request with no stored page
            // never sets the flag.
            val page = request.pageNumber ?: 1
            if (page != (repository.getPageNumber(request.accountNumber) ?: 1)) {
                if (TransactionHistoryRepository.filteredHistoryCache[request.accountNumber] == myMap) {
                    hasLoadedAheadDate = true
                }
            }
        }
        if (!hasLoadedAheadDate) {
            TransactionHistoryRepository.filteredHistoryCache[request.accountNumber] = LinkedHashMap(myMap)
        }
        TransactionHistoryRepository.reachedEndCache[request.accountNumber] = hasLoadedAheadDate

        val reference = t.transactionReferenceNumber
        // This is written only when a reference comes back, so an empty reference leaves the
        // previous page and reference for fetchLwcPage.
        if (!reference.isNullOrEmpty()) {
            TransactionHistoryRepository.pageNumberCache[request.accountNumber] = Pair(
                request.pageNumber ?: 1,
                reference
            )
        }
        val details = t.transactionDetails
        // Without details, the stored resume date is kept, or today when none exists.
        val continuationDate = if (details.isNullOrEmpty()) {
            repository.getContinuationDate(request.accountNumber) ?: LocalDate.now()
        } else {
            details.last().createDateTime.toLocalDate()
        }
        TransactionHistoryRepository.continuationCache[request.accountNumber] = Pair(
            continuationDate,
            !t.transactionReferenceNumber.isNullOrEmpty()
        )
    }
}
