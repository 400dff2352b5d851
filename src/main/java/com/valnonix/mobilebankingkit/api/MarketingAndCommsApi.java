/*
 * Declares two marketing campaign calls in different styles: the campaign list is fetched as an
 * RxJava Single, while recording an impression is a suspending call that sends its request as the
 * POST body and resumes with Unit.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.marketingandcomms.MarketingCampaignImpressionRequest;
import com.valnonix.mobilebankingkit.api.response.marketingandcomms.MarketingCampaignResponse;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MarketingAndCommsApi {
    @GET("MarketingCampaigns/GetImageMarketingCampaigns")
    Single<List<MarketingCampaignResponse>> getAllMarketingCampaigns();

    @POST("MarketingCampaigns/Impression")
    Object updateMarketingCampaignImpression(@Body MarketingCampaignImpressionRequest request, Continuation<? super Unit> completion);
}
