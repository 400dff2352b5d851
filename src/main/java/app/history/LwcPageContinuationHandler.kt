/*
 * Continues an LWC page chain. Each response goes to onResponse. While a response has a non-blank
 * reference number and at least one detail, the next page, one past this request's page number, is
 * fetched with the new reference by calling back into fetchLwcPagesWith, which builds another
 * handler. The request must carry a non-null page number.
 */
package app.history

import com.valnonix.mobilebankingkit.api.request.transaction.LwcTransactionHistoryRequest
import com.valnonix.mobilebankingkit.api.response.transaction.LwcTransactionHistoryResponse
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class LwcPageContinuationHandler(
    private val onResponse: (LwcTransactionHistoryResponse) -> Unit,
    private val repository: TransactionHistoryRepository,
    private val request: LwcTransactionHistoryRequest
) : Function<LwcTransactionHistoryResponse, CompletableSource> {
    override fun apply(t: LwcTransactionHistoryResponse): CompletableSource {
        onResponse(t)
        val hasContinuation =
            !t.transactionReferenceNumber.isNullOrBlank() && (t.transactionDetails?.size ?: 0) != 0
        return if (hasContinuation) {
            repository.fetchLwcPagesWith(
                request.copy(
                    pageNumber = request.pageNumber!! + 1,
                    transactionReferenceNumber = t.transactionReferenceNumber
                ),
                onResponse
            )
        } else {
            Completable.complete()
        }
    }
}
