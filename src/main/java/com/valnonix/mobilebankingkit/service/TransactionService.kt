/*
 * Wraps TransactionApi calls for BSB validation, payee listing, searching and updating, and
 * requesting a transaction PDF listing. The two payee-list methods start two fetches in the
 * caller's CoroutineScope, merge the results into one list and sort it by display key. The search
 * methods turn any non-cancellation failure into null, while the other calls let exceptions reach
 * the caller. Callers normally get the object through getInstance, which builds the TransactionApi
 * from ServiceBuilder once and caches the instance.
 */
package com.valnonix.mobilebankingkit.service

import org.threeten.bp.LocalDate
import retrofit2.HttpException
import com.valnonix.mobilebankingkit.api.TransactionApi
import com.valnonix.mobilebankingkit.api.request.UpdatePayeeRequest
import com.valnonix.mobilebankingkit.api.request.transaction.CreateJalsaRaRequest
import com.valnonix.mobilebankingkit.api.request.transaction.SearchExternalPayeeRequest
import com.valnonix.mobilebankingkit.api.request.transaction.SearchInstitutionPayeeRequest
import com.valnonix.mobilebankingkit.api.response.NppPaymentResponse
import com.valnonix.mobilebankingkit.api.response.transaction.SearchExternalPayeeResponse
import com.valnonix.mobilebankingkit.api.response.transaction.SearchInstitutionPayeeResponse
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.CancellationException
import payments.payee.ExternalBsb
import payments.payee.ExternalPayeeSearch
import payments.payee.InstitutionPayeeSearch
import app.util.nullIfBlank
import java.net.UnknownHostException

class TransactionService(
    private val transactionApi: TransactionApi,
    private val payeeService: PayeeService,
) {

    /**
     * The two validate methods differ only in which ExternalBsb factory builds the request; the
     * API response is returned unchanged.
     */
    suspend fun validateExternalBsb(bsb: String): ExternalBsb {
        return transactionApi.validateExternalBsb(ExternalBsb.withSameFiDenied(bsb))
    }

    suspend fun validateExternalBsbAlternate(bsb: String): ExternalBsb {
        return transactionApi.validateExternalBsb(ExternalBsb.withSameFiAllowed(bsb))
    }

    suspend fun fetchNppAndMemberPayees(scope: CoroutineScope): List<Payee> {

        // Both fetches start before either is awaited, so they run concurrently.
        // UnknownHostException and HttpException give an empty list, so one source failing still shows the
        // other; any other exception is rethrown by await().
        val nppPayees = scope.async {
            try {
                payeeService.fetchSavedFavourites()
            } catch (e: UnknownHostException) {
                emptyList()
            } catch (e: HttpException) {
                emptyList()
            }
        }

        val memberPayees = scope.async {
            try {
                transactionApi.getInstitutePayees(InstitutionPayeeSearch("", "", ""))
            } catch (e: UnknownHostException) {
                emptyList()
            } catch (e: HttpException) {
                emptyList()
            }
        }

        // Copying into an ArrayList gives a mutable list for addAll. Because the sort is stable,
        // payees with equal keys keep this order, with saved favourites before member payees.
        val payees = ArrayList<Payee>(nppPayees.await())
        payees.addAll(memberPayees.await())
        // The sort key is the reference, or the identifier when nullIfBlank yields null, compared
        // ignoring case. For example, a reference of "alice" sorts before a blank reference with
        // identifier "Bob".
        payees.sortWith { payee, payee2 ->
            (payee.reference.nullIfBlank() ?: payee.identifier).compareTo(payee2.reference.nullIfBlank() ?: payee2.identifier, ignoreCase = true)
        }
        return payees
    }

    suspend fun fetchLegacyPayees(scope: CoroutineScope): List<Payee> {

        // Same pattern as fetchNppAndMemberPayees: concurrent fetches, and network or HttpException failures
        // become empty lists.
        val externalPayees = scope.async {
            try {
                transactionApi.getExternalPayees(ExternalPayeeSearch("", "", "", "", "", null))
            } catch (e: UnknownHostException) {
                emptyList()
            } catch (e: HttpException) {
                emptyList()
            }
        }

        val internalPayees = scope.async {
            try {
                transactionApi.getInstitutePayees(InstitutionPayeeSearch("", "", ""))
            } catch (e: UnknownHostException) {
                emptyList()
            } catch (e: HttpException) {
                emptyList()
            }
        }

        // External payees come first, so they stay ahead of internal payees when sort keys are
        // equal.
        val payees = ArrayList<Payee>(externalPayees.await())
        payees.addAll(internalPayees.await())
        payees.sortWith { payee, payee2 -> (payee.reference.nullIfBlank() ?: payee.identifier).compareTo(payee2.reference.nullIfBlank() ?: payee2.identifier, ignoreCase = true) }
        return payees
    }

    fun toPayeeType(failedTransaction: NppPaymentResponse): NppPayee.NppPayeeType {
        // Any non-null payeeIdentifier, even an empty one, selects NPP_ALIAS. Only null selects
        // NPP_ACCOUNT.
        return if (failedTransaction.payeeIdentifier != null) NppPayee.NppPayeeType.NPP_ALIAS else NppPayee.NppPayeeType.NPP_ACCOUNT
    }

    suspend fun createJalsaRa(transactionIds: List<String>, dateFrom: LocalDate, dateTo: LocalDate) {
        // The ids are sent as accountNumbers. Both dates become midnight at the start of their
        // day, so dateTo marks the beginning of the last day, not its end.
        val request = CreateJalsaRaRequest(accountNumbers = transactionIds, beginDate = dateFrom.atStartOfDay(), endDate = dateTo.atStartOfDay())
        transactionApi.createTransactionPdfListing(request)
    }

    suspend fun searchForExternalPayees(request: SearchExternalPayeeRequest): List<SearchExternalPayeeResponse>? {
        // A null result means the search failed, while an empty list means it succeeded with no
        // matches.
        return try {
            transactionApi.searchExternalPayee(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Uses the same null-on-failure and cancellation rules as searchForExternalPayees.
     */
    suspend fun searchForInstitutionPayees(request: SearchInstitutionPayeeRequest): List<SearchInstitutionPayeeResponse>? {
        return try {
            transactionApi.searchInstitutionPayee(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Both update methods send the id and identifier in an UpdatePayeeRequest, and any API failure
     * propagates to the caller.
     */
    suspend fun updateExternalPayee(id: Double?, identifier: String?) {
        transactionApi.updateExternalPayee(UpdatePayeeRequest(id, identifier))
    }

    suspend fun updateInstitutionPayee(id: Double?, identifier: String?) {
        transactionApi.updateInstitutionPayee(UpdatePayeeRequest(id, identifier))
    }

    companion object {

        @Volatile
        private var INSTANCE: TransactionService? = null

        @Synchronized
        fun getInstance(payeeService: PayeeService): TransactionService {
            // Only the first call's payeeService is used; later calls return the cached instance
            // and ignore their argument.
            return INSTANCE ?: TransactionService(
                ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                    .create(TransactionApi::class.java), payeeService
            ).also {
                INSTANCE = it
            }
        }
    }

}
