/*
 * Looks up merchants through MerchantLookupApi. The five filter arguments are packed into one
 * request and only the merchant list from the response is returned. A single instance is created
 * lazily for the DA_DV3 environment.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.api.MerchantLookupApi
import com.valnonix.mobilebankingkit.api.request.lwc.MerchantLookupRequest
import com.valnonix.mobilebankingkit.api.response.lwc.Merchant
import com.valnonix.mobilebankingkit.network.ServiceBuilder

class MerchantService(private val api: MerchantLookupApi) {
    companion object {
        @Volatile
        private var instance: MerchantService? = null

        @Synchronized
        fun getInstance(): MerchantService {
            if (instance == null) {
                val api = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                        .create(MerchantLookupApi::class.java)
                instance = MerchantService(api)
            }
            return instance!!
        }
    }
    /**
     * A response with no merchant list gives an empty list instead of null. API exceptions
     * propagate to the caller.
     */
    suspend fun getMerchants(filter: String?, new: Int, suburb: String?, state: String?, az: String?): List<Merchant> {
        val request = MerchantLookupRequest(filter, new, suburb, state, az)
        val response = api.getMerchant(request)
        return response.merchants ?: listOf()
    }
}
