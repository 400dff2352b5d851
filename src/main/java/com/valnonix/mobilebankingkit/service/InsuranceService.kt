package com.valnonix.mobilebankingkit.service

import app.util.Cache
import app.insurance.policy.InsurancePolicy
import com.valnonix.mobilebankingkit.api.InsuranceApi
import com.valnonix.mobilebankingkit.network.ServiceBuilder

/**
 * Service class for dealing consuming insurance
 */
class InsuranceService(private val insuranceApi: InsuranceApi) {

    /**
     * The companion holds the cache, so invalidateCache clears it for every caller.
     */
    companion object {

        // The cache is shared
        private val cache: Cache<List<InsurancePolicy>> = Cache(emptyList())
        @Volatile
        private var instance: InsuranceService? = null

        /**
         * Get an instance of the service but only allow 1 instance to be created
         */
        @Synchronized
        fun getInstance(): InsuranceService {
            // Only the first call creates the service; later calls return the same one.
            instance = instance ?: run {
                InsuranceService(ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(InsuranceApi::class.java))
            }
            return instance!!
        }

        /**
         * Invalidate the current cache of data
         */
        fun invalidateCache() {
            cache.invalidate()
        }
    }

    /**
     * Tries to gets the list of insurance policies
     */
    suspend fun getInsurancePolicies(): List<InsurancePolicy> {
        // The API is called only when the cache is invalid. If it throws, the exception propagates
        // and the cache is not updated.
        if (!cache.isValid()) {
            val list = insuranceApi.getInsurancePolicies()
            cache.put(list)
        }
        return cache.get()
    }
}
