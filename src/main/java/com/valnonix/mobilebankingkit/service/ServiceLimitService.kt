package com.valnonix.mobilebankingkit.service

import app.util.Cache
import app.limits.ServiceLimit
import com.valnonix.mobilebankingkit.api.ServiceLimitApi
import com.valnonix.mobilebankingkit.api.response.servicelimit.ServiceLimitResponse
import com.valnonix.mobilebankingkit.api.response.servicelimit.UpdateServiceLimitResponse
import com.valnonix.mobilebankingkit.network.ServiceBuilder

/**
 * Service class for dealing consuming data for limit updates
 */
class ServiceLimitService(private val api: ServiceLimitApi) {

    /**
     * The cache lives in the companion, so every instance and caller shares one cache.
     */
    companion object {

        // The cache is shared
        private val cache: Cache<ServiceLimitResponse> = Cache(ServiceLimitResponse())
        @Volatile
        private var instance: ServiceLimitService? = null

        /**
         * Get an instance of the service but only allow 1 instance to be created
         */
        @Synchronized
        fun getInstance(): ServiceLimitService {
            // Only the first call builds the service; @Synchronized stops concurrent first calls
            // from each building one.
            instance = instance ?: run {
                ServiceLimitService(ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(ServiceLimitApi::class.java))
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
     * Cancels a limit request and invalidates the cache
     */
    suspend fun cancelLimitRequest(serviceLimit: ServiceLimit) {
        api.cancelLimitRequest(serviceLimit)
        // Runs only if the API call returns. If it throws, the cached limits are kept.
        cache.invalidate()
    }

    /**
     * Try to get service limits
     */
    suspend fun getServiceLimits(): ServiceLimitResponse {
        // The API is called only when the cache is invalid. If it throws, the cache is left as it
        // was.
        if (!cache.isValid()) {
            val response = api.getServiceLimits()
            cache.put(response)
        }
        return cache.get()
    }

    /**
     * Update a service limit
     */
    suspend fun updateServiceLimit(serviceLimit: ServiceLimit): UpdateServiceLimitResponse {
        val response = api.updateServiceLimit(serviceLimit)
        // The update changes the server's limits, so the next read fetches them again.
        cache.invalidate()
        return response
    }
}
