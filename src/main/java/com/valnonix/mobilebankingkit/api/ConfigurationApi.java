/*
 * Declares one RxJava call that fetches the app configuration as a DAConfiguration.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.GET;

import app.config.DAConfiguration;

public interface ConfigurationApi {
    @GET("Configuration/Get")
    Single<DAConfiguration> configuration();
}
