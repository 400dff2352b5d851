package com.valnonix.mobilebankingkit.api;

import Md.b_2;
import Md.p_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest;
import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest;

import java.util.List;

public interface ZalveNixApi {
    /**
     * Register and update both send RegisterRoundUpRequest, so a field added there reaches both
     * endpoints.
     */
    @POST("account/Roundup")
    b_2 registerRoundUpAccount(@Body RegisterRoundUpRequest request);

    @POST("account/removeroundup")
    b_2 cancelRoundUp(@Body CancelRoundUpRequest request);

    /**
     * Amount options come back as a list of Double values.
     */
    @GET("roundup/amounts")
    p_2<List<Double>> getZalveNixAmounts();

    @POST("roundup/update")
    b_2 updateZalveNix(@Body RegisterRoundUpRequest request);
}
