/*
 * Wraps NppFavouriteApi for saved NPP payees. Fetched favourites are converted from
 * GenericNppPayee into alias or account payee models and sorted by display name. Update and delete
 * calls clear ManagePayeeService's payee cache once the API call returns. Search failures other
 * than cancellation become a null result, and one shared instance is created lazily through
 * getInstance.
 */
package com.valnonix.mobilebankingkit.service

import app.status2.PayeeSearchRequest
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.NppFavouriteApi
import com.valnonix.mobilebankingkit.api.request.DeleteNppPayeeRequest
import com.valnonix.mobilebankingkit.api.request.UpdateNppPayeeRequest
import com.valnonix.mobilebankingkit.api.response.payees.GenericNppPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import kotlinx.coroutines.CancellationException

class PayeeService(
    private val nppFavouriteApi: NppFavouriteApi
) {

    suspend fun fetchSavedFavourites(): List<NppPayee> {
        val response = nppFavouriteApi.getSavedFavourites()
        // Sorting uses PayeeNameComparator with a case-insensitive order, so "alice" sorts before
        // "Bob" even though 'B' comes before 'a' in plain code-point order.
        return mapToNppPayees(response).sortedWith(PayeeNameComparator(String.CASE_INSENSITIVE_ORDER))
    }

    suspend fun updatePayee(amount: Double?, reference: String?) {
        // A null amount makes the call a no-op: no request is sent and the payee cache is kept.
        if(amount == null) return
        nppFavouriteApi.update(UpdateNppPayeeRequest(amount, reference))
        // Runs only after update returns; if the API call throws, the cache is not cleared.
        ManagePayeeService.clearAppPayeesCache()
    }

    suspend fun deleteFavourite(payee: NppPayee) {
        val amount = payee.getAmount()
        if( amount == null ) return
        // Follows the same pattern as updatePayee: a payee without an amount is skipped. Otherwise
        // its amount is converted to Double for the request, and the cache is cleared afterwards.
        nppFavouriteApi.delete(DeleteNppPayeeRequest(amount.toDouble()))
        ManagePayeeService.clearAppPayeesCache()
    }



    suspend fun searchForNppPayees(request: PayeeSearchRequest): List<GenericNppPayee>? {

        return try {
            nppFavouriteApi.searchForPayees(request)

        } catch( e: CancellationException ) {
            // Cancellation is rethrown so the calling coroutine still cancels normally; the
            // generic branch below would otherwise swallow it.
            throw e
        } catch( e: Exception ) {
            // Any other failure yields null, which callers must handle separately from an empty
            // list.
            null
        }
    }

    fun isValidated(payee: Payee?): Boolean {
        // A null payee counts as not validated; otherwise the result is exactly
        // payee.hasNoAmount().
        return payee?.hasNoAmount() ?: false
    }


    fun isInstitutionPayee(payee: Payee): Boolean {
        return payee is InstitutionPayee
    }

    private fun mapToNppPayees(list: List<GenericNppPayee>): List<NppPayee> {

        // A non-null aliasIdentifier selects AliasNppPayee and everything else becomes
        // AccountNppPayee, so an entry carrying both alias and account fields keeps only the alias
        // data.
        return list.map { payee ->
            if (payee.aliasIdentifier != null) {
                AliasNppPayee(
                    payee.id,
                    NppPayee.NppPayeeType.NPP_ALIAS,
                    payee.description,
                    payee.nickname,
                    payee.lastDate,
                    payee.lastAmount,
                    payee.isValidated,
                    null,
                    NppPayee.NppSpeed.NONE,
                    payee.aliasIdentifier,
                    payee.aliasShortName,
                    payee.aliasType,
                    null,
                    false
                )
            } else {
                // A missing account number or BSB becomes an empty string rather than null.
                AccountNppPayee(
                    payee.id,
                    NppPayee.NppPayeeType.NPP_ACCOUNT,
                    payee.description,
                    payee.nickname,
                    payee.lastDate,
                    payee.lastAmount,
                    payee.isValidated,
                    null,
                    NppPayee.NppSpeed.NONE,
                    payee.accountNumber ?: "",
                    payee.accountTitle,
                    payee.bsb ?: "",
                    payee.bsbName,
                    false
                )
            }
        }
    }

    // Compares payees by reference, falling back to the identifier when the reference is blank.
    class PayeeNameComparator(private val comparator: Comparator<String>) : Comparator<Any> {
        /**
         * Both arguments are cast to NppPayee, so sorting a list holding any other type throws
         * ClassCastException. The ordering itself is delegated to the injected comparator.
         */
        override fun compare(o1: Any, o2: Any): Int {
            val payee1 = o1 as NppPayee
            val payeeAlias1 = payee1.getReference().nullIfBlank() ?: payee1.getIdentifier()
            val o2Payee = o2 as NppPayee
            val payeeAlias2 = o2Payee.getReference().nullIfBlank() ?: o2Payee.getIdentifier()
            return comparator.compare(payeeAlias1, payeeAlias2)
        }
    }


    companion object {
        @Volatile
        private var instance: PayeeService? = null

        @Synchronized
        fun getInstance(): PayeeService {
            instance?.let {
                return it
            }
            // The API is built once against ApiEnvironment.DA_DV3 and reused by every later
            // caller.
            val newInstance = PayeeService(ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(NppFavouriteApi::class.java))
            instance = newInstance
            return newInstance
        }
    }
}
