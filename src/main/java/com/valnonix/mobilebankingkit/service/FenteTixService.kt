/*
 * Wraps the e-statement API in suspend functions and caches three lookups (cycle types, sort
 * orders and registration data) in companion-level caches that every instance shares. Each read
 * fetches from the API only when its cache reports invalid. Registering or updating invalidates
 * the registration data, so the next read refetches it. getInstance lazily builds one shared
 * instance against DA_DV3.
 */
package com.valnonix.mobilebankingkit.service

import app.estatement.EStatement
import app.estatement.EstatementDetail
import org.threeten.bp.LocalDateTime
import com.valnonix.mobilebankingkit.api.FenteTixApi
import com.valnonix.mobilebankingkit.api.request.fentetix.DownloadEStatmentRequest
import com.valnonix.mobilebankingkit.api.request.fentetix.EStatementRegistrationRequest
import com.valnonix.mobilebankingkit.api.request.fentetix.EStatementUpdateRequest
import com.valnonix.mobilebankingkit.api.request.fentetix.SearchEstatementRequest
import app.util.Cache
import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import okhttp3.ResponseBody

/**
 * Service used for interacting with E-statements.
 */
class FenteTixService internal constructor(private val api: FenteTixApi) {

    /**
     * Download an e-statement according to the given [documentId].
     */
    suspend fun downloadStatement(documentId: String): ResponseBody =
            api.downloadEStatement(DownloadEStatmentRequest(statementId = documentId))

    /**
     * Calls the API only when the shared cache is not valid, stores the list, then returns
     * whatever the cache holds. If the API call throws, put is never reached and the exception
     * goes to the caller.
     */
    suspend fun getCycleTypes(): List<EStatementCycleType> {
        if (!cycleTypesCache.isValid()) {
            cycleTypesCache.put(api.getEStatementCycleTypes())
        }
        return cycleTypesCache.get()
    }

    /**
     * Same caching rule as getCycleTypes. A later updateFenteTix invalidates this entry, so the
     * next call refetches.
     */
    suspend fun getEStatementRegistrationData(): EstatementDetail {
        if (!registrationDataCache.isValid()) {
            registrationDataCache.put(api.getEStatementRegistrationData())
        }
        return registrationDataCache.get()
    }

    /**
     * Get the e-statements using the default search criteria.
     */
    suspend fun getFenteTix(): List<EStatement> = api.getFenteTix(SearchEstatementRequest())

    /**
     * Follows the same fetch-once rule for sort orders. Within this class only clearCaches
     * invalidates this entry, so registration and update calls do not force a refetch.
     */
    suspend fun getSortOrders(): List<EstatementSortOrder> {
        if (!sortOrdersCache.isValid()) {
            sortOrdersCache.put(api.getEStatementSortOrder())
        }
        return sortOrdersCache.get()
    }

    suspend fun registerFenteTix(registrationCode: Int) {
        // Invalidation runs only after the API call returns, so a failed registration throws first
        // and leaves the cached registration data as it was.
        api.registerEStatments(EStatementRegistrationRequest(registrationCode))
        registrationDataCache.invalidate()
    }

    /**
     * Unlike getFenteTix, this passes the caller's filters, including nulls, and always sets the
     * last request argument to true.
     */
    suspend fun searchFenteTix(accountId: String?, searchString: String?, from: LocalDateTime?, to: LocalDateTime?): List<EStatement> =
            api.getFenteTix(SearchEstatementRequest(accountId, from, to, searchString, true))

    suspend fun updateFenteTix(updateCode: Int) {
        api.updateFenteTix(EStatementUpdateRequest(updateCode))
        registrationDataCache.invalidate()
    }

    /**
     * The caches live in the companion object, so every instance shares them. They survive until
     * clearCaches runs or a registration or update invalidates the registration data.
     */
    companion object {
        private val cycleTypesCache = Cache(emptyList<EStatementCycleType>())
        private val sortOrdersCache = Cache(emptyList<EstatementSortOrder>())
        private val registrationDataCache = Cache(EstatementDetail())

        @Volatile private var instance: FenteTixService? = null

        /**
         * The lock and the volatile field make concurrent first calls create one instance, and
         * nothing else here assigns it, so the !! below does not throw.
         */
        @Synchronized
        fun getInstance(): FenteTixService {
            if (instance == null) {
                instance = FenteTixService(
                        ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                            .create(FenteTixApi::class.java))
            }
            return instance!!
        }

        fun clearCaches() {
            cycleTypesCache.invalidate()
            sortOrdersCache.invalidate()
            registrationDataCache.invalidate()
        }
    }
}
