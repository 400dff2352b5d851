/*
 * Wraps the marketing campaign API behind a lazily created single instance built for the DA_DV3
 * environment. Fetching all campaigns returns an RxJava Single, subscribed on io and observed on
 * the main thread. Recording an impression is a suspend call instead.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.api.MarketingAndCommsApi
import com.valnonix.mobilebankingkit.api.request.marketingandcomms.MarketingCampaignImpressionRequest
import com.valnonix.mobilebankingkit.api.response.marketingandcomms.MarketingCampaignResponse
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MarketingService(private val api: MarketingAndCommsApi) {
    companion object {
        @Volatile
        private var instance: MarketingService? = null

        /**
         * Synchronization on this method plus the volatile field make sure only one instance is
         * ever built.
         */
        @Synchronized
        fun getInstance(): MarketingService {
            if (instance == null) {
                val api = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                    .create(MarketingAndCommsApi::class.java)
                instance = MarketingService(api)
            }
            return instance!!
        }
    }

    fun fetchAllCampaigns(): Single<List<MarketingCampaignResponse>> {
        return api.getAllMarketingCampaigns()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Suspends until the API call finishes and discards its result. Any exception thrown by the
     * call reaches the caller.
     */
    suspend fun updateCampaignImpression(campaignId: Double, isOnAppClick: Boolean){
        api.updateMarketingCampaignImpression(MarketingCampaignImpressionRequest(campaignId, isOnAppClick))
    }
}
