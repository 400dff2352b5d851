/*
 * Handles the first response of an LWC history fetch. The response is passed to onResponse. If it
 * carries a non-blank reference number and at least one detail, page 2 is requested with that
 * reference through fetchLwcPagesWith, which keeps following later pages; otherwise the chain
 * completes at once.
 */
package app.history

import com.valnonix.mobilebankingkit.api.request.transaction.LwcTransactionHistoryRequest
import com.valnonix.mobilebankingkit.api.response.transaction.LwcTransactionHistoryResponse
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class LwcContinuationHandler(
    private val onResponse: (LwcTransactionHistoryResponse) -> Unit,
    private val repository: TransactionHistoryRepository,
    private val request: LwcTransactionHistoryRequest
) : Function<LwcTransactionHistoryResponse, CompletableSource> {
    override fun apply(t: LwcTransactionHistoryResponse): CompletableSource {
        onResponse(t)
        val hasContinuation =
            !t.transactionReferenceNumber.isNullOrBlank() && (t.transactionDetails?.size ?: 0) != 0
        return if (hasContinuation) {
            val same = request.copy(pageNumber = 2, transactionReferenceNumber = t.transactionReferenceNumber)
            repository.fetchLwcPagesWith(same, onResponse)
        } else {
            Completable.complete()
        }
    }
}
