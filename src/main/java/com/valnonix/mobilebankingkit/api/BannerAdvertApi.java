package com.valnonix.mobilebankingkit.api;

import Md.p_2;

import retrofit2.http.GET;

import advert.BannerAdvert;

import java.util.List;

/**
 * A single GET returns the whole advert list; no paging or filter values are sent.
 */
public interface BannerAdvertApi {
    @GET("marketingCampaigns/GetImageMarketingCampaigns")
    p_2<List<BannerAdvert>> adverts();
}
