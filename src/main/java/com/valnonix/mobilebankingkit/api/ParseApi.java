/*
 * Declares three RxJava calls under classes/ and functions/ paths. Dashboard adverts arrive as one
 * wrapper response, and alert messages are fetched by POSTing a request body. An enquiry email is
 * POSTed as a Completable that reports only success or failure.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.AlertMessageRequest;
import com.valnonix.mobilebankingkit.api.response.parse.AlertMessageResponse;
import com.valnonix.mobilebankingkit.api.response.parse.DashboardAdvertResponse;

import app.model.alert.ParseEmail;

public interface ParseApi {
    @GET("classes/DashboardAdvert")
    Single<DashboardAdvertResponse> dashboardAdverts();

    @POST("functions/getAlerts")
    Single<AlertMessageResponse> getAlertMessages(@Body AlertMessageRequest request);

    @POST("classes/Enquiry")
    Completable sendParseEmail(@Body ParseEmail request);
}
