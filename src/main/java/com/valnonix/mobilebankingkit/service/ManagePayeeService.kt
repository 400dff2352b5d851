/*
 * Wraps several Retrofit API clients to create, update and delete favourite payees, look up a BPAY
 * biller or an external BSB, list the app's payees and turn a stored payee into a payable one. The
 * create, update and delete methods reach the server first and then clear the app payees cache in
 * the companion, so the next getAppPayees call fetches a fresh list. getAppPayees and
 * clearAppPayeesCache share a generation counter and a lock on the cache, which keeps a list
 * fetched before a clear from being stored after it. validateManagePayee picks a branch from the
 * payee's runtime type and, for NPP account and alias payees, asks the NPP API which payment
 * overlay applies before building the result.
 */
package com.valnonix.mobilebankingkit.service

import payments.payee.ExternalBsb
import app.util.Cache
import com.valnonix.mobilebankingkit.api.BPayApi
import com.valnonix.mobilebankingkit.api.BPayPayeeApi
import com.valnonix.mobilebankingkit.api.NppApi
import com.valnonix.mobilebankingkit.api.NppFavouriteApi
import com.valnonix.mobilebankingkit.api.PayeesApi
import com.valnonix.mobilebankingkit.api.TransactionApi
import com.valnonix.mobilebankingkit.api.request.DeleteNppPayeeRequest
import com.valnonix.mobilebankingkit.api.request.UpdateNppPayeeRequest
import com.valnonix.mobilebankingkit.api.request.ValidateAccountRequest
import com.valnonix.mobilebankingkit.api.request.bpay.DeleteBpayPayeeRequest
import com.valnonix.mobilebankingkit.api.request.managepayees.AccountPayeeRequest
import com.valnonix.mobilebankingkit.api.request.managepayees.BpayPayeeRequest
import com.valnonix.mobilebankingkit.api.request.managepayees.PayIdPayeeRequest
import com.valnonix.mobilebankingkit.api.request.managepayees.PayToAccountPayeeRequest
import com.valnonix.mobilebankingkit.api.request.npp.PayIdValidateAliasRequest
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAliasPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManagePayidPayee
import com.valnonix.mobilebankingkit.model.BpayBiller
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.network.ServiceBuilder

/**
 * Provides APIs to manage favourite payees.
 */
class ManagePayeeService(
    private val payeesApi: PayeesApi,
    private val bpayApi: BPayApi,
    private val bpayPayeeApi: BPayPayeeApi,
    private val nppFavouriteApi: NppFavouriteApi,
    private val nppApi: NppApi,
    private val transactionApi: TransactionApi,
    private val auditLocationService: LocationService
) {

    /**
     * State here is shared by every instance: the singleton and one process-wide cache of payees,
     * so a change made through any instance clears the list that all of them read.
     */
    companion object {
        /**
         * Written only inside the synchronized getInstance, but marked volatile so every thread
         * reads the latest reference.
         */
        @Volatile
        private var instance: ManagePayeeService? = null

        /**
         * The cache object itself is the monitor for all cache locking, which makes the generation
         * bump and clear in clearAppPayeesCache one step as seen from the check and set in
         * getAppPayees.
         */
        private val appPayeesCache: Cache<List<ManageGenericPayee>> = Cache(emptyList())

        /**
         * Bumped on every clear, so a fetch that began before a clear does not store its list.
         */
        @Volatile
        private var appPayeesCacheGeneration = 0

        /**
         * Returns a [ManagePayeeService] instance.
         */
        @Synchronized
        fun getInstance(auditLocationService: LocationService): ManagePayeeService {
            // Only the first call builds the instance, so the LocationService passed then is kept
            // and later arguments are ignored.
            if (instance == null) {
                // Every API client comes from the same ApiEnvironment.DA_DV3 Retrofit setup.
                instance = ManagePayeeService(
                    payeesApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(PayeesApi::class.java),
                    bpayApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(BPayApi::class.java),
                    bpayPayeeApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(BPayPayeeApi::class.java),
                    nppFavouriteApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(NppFavouriteApi::class.java),
                    nppApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(NppApi::class.java),
                    transactionApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(TransactionApi::class.java),
                    auditLocationService = auditLocationService
                )
            }
            // Non-null here because the block above assigns it while this synchronized method
            // holds the lock.
            return instance!!
        }

        /**
         * Clears the app payees cache.
         */
        fun clearAppPayeesCache() {
            synchronized(appPayeesCache) {
                // Example: a fetch reads generation 3 and suspends on the network, a clear then
                // raises it to 4, and when the fetch resumes it sees 3 != 4 and returns its list
                // without caching it.
                appPayeesCacheGeneration++
                appPayeesCache.clear()
            }
        }
    }

    /**
     * Creates an account payee.
     */
    suspend fun createAccountPayee(dto: AccountPayeeRequest): ManageAccountPayee {
        val result = nppFavouriteApi.createAccountPayee(dto)
        // Clearing happens only after the API call returns; if the call throws, the cache is left
        // as it was.
        clearAppPayeesCache()
        return result
    }

    /**
     * Creates a bpay payee.
     */
    suspend fun createBpayPayee(payee: BpayPayeeRequest): ManageBPayPayee {
        // The created BPAY payee changes the server list, so the cached list is dropped the same
        // way as for account payees.
        val result = bpayPayeeApi.create(payee)
        clearAppPayeesCache()
        return result
    }

    /**
     * Creates a payid payee.
     */
    suspend fun createPayIdPayee(dto: PayIdPayeeRequest): ManagePayidPayee {
        // A new PayID payee is dropped from the cache the same way, after the server accepts it.
        val result = nppFavouriteApi.createPayIdPayee(dto)
        clearAppPayeesCache()
        return result
    }

    /**
     * Deletes a bpay payee.
     */
    suspend fun deleteBpayPayeeById(favouriteId: Double?, token: String?) {
        // A null id makes this a no-op: no request is sent and the cache is kept.
        if (favouriteId != null) {
            bpayApi.delete(DeleteBpayPayeeRequest(favouriteId, token))
            clearAppPayeesCache()
        }
    }

    /**
     * Deletes an npp payee.
     */
    suspend fun deleteNppPayeeById(favouriteId: Double?) {
        // With no id there is nothing to delete, so neither the request nor the cache clear
        // happens.
        if (favouriteId != null) {
            nppFavouriteApi.delete(DeleteNppPayeeRequest(favouriteId))
            clearAppPayeesCache()
        }
    }

    /**
     * Fetches a [BpayBiller] by biller code.
     */
    suspend fun fetchBpayBiller(billerCode: String): BpayBiller {
        // The biller code is wrapped in a BpayBiller as the request body; the returned BpayBiller
        // comes from the server.
        return bpayApi.fetchBiller(BpayBiller(billerCode))
    }

    /**
     * Validates an external bsb.
     */
    suspend fun validateExternalBsb(bsb: String): ExternalBsb {
        // The request is built through ExternalBsb.withSameFiAllowed, and the server's ExternalBsb
        // is returned as is.
        return transactionApi.validateExternalBsb(ExternalBsb.withSameFiAllowed(bsb))
    }

    /**
     * Returns all app payees.
     */
    suspend fun getAppPayees(): List<ManageGenericPayee> {
        // The validity check runs outside the lock, so two callers may both fetch; each stores its
        // list only if no clear happened during its fetch.
        if (!appPayeesCache.isValid()) {
            // Read before the suspending network call, so any clear that happens while the call is
            // in flight shows up as a changed generation.
            val generation = appPayeesCacheGeneration
            val payees = payeesApi.getAppPayees()
            synchronized(appPayeesCache) {
                // A clear ran during the fetch, so this caller gets its fresh list while the cache
                // stays cleared.
                if (generation != appPayeesCacheGeneration) return payees
                appPayeesCache.set(payees)
            }
        }
        // Reached both when the cache was already valid and right after storing a newly fetched
        // list.
        return appPayeesCache.get()
    }

    /**
     * Updates a bpay payee.
     */
    suspend fun updateBpayPayee(payee: BpayPayeeRequest) {
        // Updates need an id; a request without one is skipped and the cache is kept.
        if (payee.id != null) {
            bpayPayeeApi.update(payee)
            clearAppPayeesCache()
        }
    }

    /**
     * Updates an account payee.
     */
    suspend fun updateNppAccountPayee(dto: PayToAccountPayeeRequest) {
        // Same rule as the BPAY update: no id means no request and no cache clear.
        if (dto.id != null) {
            nppFavouriteApi.updatePayToAccount(dto)
            clearAppPayeesCache()
        }
    }

    /**
     * Updates an npp payee.
     */
    suspend fun updateNppPayee(favouriteId: Double?, nickname: String?) {
        // The nickname may be null; only a null id stops the update.
        if (favouriteId != null) {
            nppFavouriteApi.update(UpdateNppPayeeRequest(favouriteId, nickname))
            clearAppPayeesCache()
        }
    }

    /**
     * Validates a manage payee.
     */
    suspend fun validateManagePayee(managePayee: ManageGenericPayee): Payee {
        // Chooses by runtime type: BPAY payees are mapped locally, while account and alias payees
        // each need one validation call to the NPP API before they are built.
        when (managePayee) {
            is ManageBPayPayee -> {
                // No network call; a null biller name becomes an empty string, while the other
                // fields are copied as they are.
                return BPayPayee(
                    id = managePayee.id,
                    billerCode = managePayee.billerCode,
                    billerCrn = managePayee.customerReference,
                    billerName = managePayee.billerName ?: "",
                    description = managePayee.description
                )
            }
            is ManageNppAccountPayee -> {
                // Only the BSB and account number are sent; the response decides which payee type
                // is built.
                val response = nppApi.validateAccount(
                    ValidateAccountRequest(
                        bsb = managePayee.bsb,
                        accountNumber = managePayee.accountNumber
                    )
                )

                // An overlay of NONE or a missing one yields a plain ExternalPayee whose
                // description is the nickname; any other speed yields an AccountNppPayee.
                return when (response.nppOverlayType) {
                    NppPayee.NppSpeed.NONE, null -> {
                        ExternalPayee(
                            id = managePayee.id,
                            accountNumber = managePayee.accountNumber,
                            accountTitle = managePayee.accountTitle,
                            bsb = managePayee.bsb,
                            nickname = managePayee.nickname,
                            description = managePayee.nickname,
                            bsbName = managePayee.bsbName
                        )
                    }

                    else -> {
                        // Null has already gone to the branch above, so the elvis here only meets
                        // the non-null parameter type; the overlay id comes from the response.
                        AccountNppPayee(
                            id = managePayee.id,
                            bsb = managePayee.bsb,
                            accountNumber = managePayee.accountNumber,
                            accountTitle = managePayee.accountTitle,
                            overlayTypeId = response.preferredNppOverlayId,
                            overlayType = response.nppOverlayType ?: NppPayee.NppSpeed.NONE,
                            nickname = managePayee.nickname,
                            bsbName = managePayee.bsbName
                        )
                    }
                }
            }
            is ManageNppAliasPayee -> {
                // The alias check also sends the last known location from auditLocationService,
                // and that lookup runs each time an alias payee is validated.
                val response = nppApi.validateAlias(
                    PayIdValidateAliasRequest(
                        aliasType = managePayee.aliasType,
                        aliasIdentifier = managePayee.aliasIdentifier,
                        geoLocation = auditLocationService.getLastKnownGeoLocation()
                    )
                )

                // Alias identifier and type come from the response rather than the stored payee,
                // so the result carries the server's validated alias along with the preferred
                // overlay.
                return AliasNppPayee(
                    id = managePayee.id,
                    overlayTypeId = response.preferredOverlayId,
                    overlayType = response.preferredOverlayType,
                    aliasIdentifier = response.alias.identifier,
                    aliasType = response.alias.aliasType,
                    validatedAlias = response.alias,
                    nickname = managePayee.nickname
                )
            }
            is ManageAccountPayee -> {
                // Mirrors the NPP account branch, except that the account title comes from
                // payeeName.
                val response = nppApi.validateAccount(
                    ValidateAccountRequest(
                        bsb = managePayee.bsb,
                        accountNumber = managePayee.accountNumber
                    )
                )

                return when (response.nppOverlayType) {
                    NppPayee.NppSpeed.NONE, null -> {
                        // ManageAccountPayee has no bsbName, so bsbName gets the bsb itself,
                        // unlike the ManageNppAccountPayee branch.
                        ExternalPayee(
                            id = managePayee.id,
                            accountNumber = managePayee.accountNumber,
                            accountTitle = managePayee.payeeName,
                            bsb = managePayee.bsb,
                            nickname = managePayee.nickname,
                            description = managePayee.nickname,
                            bsbName = managePayee.bsb,
                        )
                    }

                    else -> {
                        // bsbName also gets the bsb here, for the same reason as in ExternalPayee
                        // above.
                        AccountNppPayee(
                            id = managePayee.id,
                            bsb = managePayee.bsb,
                            accountNumber = managePayee.accountNumber,
                            accountTitle = managePayee.payeeName,
                            overlayTypeId = response.preferredNppOverlayId,
                            overlayType = response.nppOverlayType ?: NppPayee.NppSpeed.NONE,
                            nickname = managePayee.nickname,
                            bsbName = managePayee.bsb
                        )
                    }
                }
            }
            is ManagePayidPayee -> {
                // PayID type and value are sent as the alias type and identifier, with the same
                // location lookup as the alias branch.
                val response = nppApi.validateAlias(
                    PayIdValidateAliasRequest(
                        aliasType = managePayee.payIdType,
                        aliasIdentifier = managePayee.payId,
                        geoLocation = auditLocationService.getLastKnownGeoLocation()
                    )
                )

                // Built in the same way as the NPP alias result, so both alias kinds produce the
                // same AliasNppPayee shape.
                return AliasNppPayee(
                    id = managePayee.id,
                    overlayTypeId = response.preferredOverlayId,
                    overlayType = response.preferredOverlayType,
                    aliasIdentifier = response.alias.identifier,
                    aliasType = response.alias.aliasType,
                    validatedAlias = response.alias,
                    nickname = managePayee.nickname
                )
            }
            else -> {
                // Any other subtype fails with a plain Throwable, which a catch of Exception does
                // not handle.
                throw Throwable("Unknown manage payee type.")
            }
        }
    }
}
