package com.valnonix.mobilebankingkit.api;

import Md.b_2;
import Md.p_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.AlertMessageRequest;
import com.valnonix.mobilebankingkit.api.response.parse.AlertMessageResponse;
import com.valnonix.mobilebankingkit.api.response.parse.DashboardAdvertResponse;

import app.model.alert.ParseEmail;

public interface ParseApi {
    @GET("classes/DashboardAdvert")
    p_2<DashboardAdvertResponse> dashboardAdverts();

    /**
     * getAlerts is POST so the AlertMessageRequest can be sent as a JSON body; Retrofit allows no
     * body on GET.
     */
    @POST("functions/getAlerts")
    p_2<AlertMessageResponse> getAlertMessages(@Body AlertMessageRequest request);

    @POST("classes/Enquiry")
    b_2 sendParseEmail(@Body ParseEmail request);
}
