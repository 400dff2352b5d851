package com.valnonix.mobilebankingkit.api;

import Md.p_2;

import retrofit2.http.GET;

import app.config.DAConfiguration;

/**
 * A parameterless GET; no body or query values are sent to fetch DAConfiguration.
 */
public interface ConfigurationApi {
    @GET("Configuration/Get")
    p_2<DAConfiguration> configuration();
}
