/*
 * Retrofit service whose getChangeSet sends a GET to ServiceLocation/Get, with each map entry as a
 * query parameter, and emits one LocatorResponse or an error.
 */
package com.valnonix.mobilebankingkit.api.locator;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

import app.locator.LocatorResponse;

public interface LocatorApi {

    @GET("ServiceLocation/Get")
    Single<LocatorResponse> getChangeSet(@QueryMap Map<String, String> request);
}
