/*
 * Declares one RxJava call that fetches image marketing campaigns as a list of BannerAdvert.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.GET;

import advert.BannerAdvert;

import java.util.List;

public interface BannerAdvertApi {
    @GET("marketingCampaigns/GetImageMarketingCampaigns")
    Single<List<BannerAdvert>> adverts();
}
