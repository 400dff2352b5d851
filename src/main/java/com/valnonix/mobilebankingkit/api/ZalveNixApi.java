/*
 * Declares round-up calls: registering and updating both send a RegisterRoundUpRequest to
 * different paths, and cancelling sends its own request. The available amounts come back as a list
 * of Double values, and the state changes are Completables that return no data.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest;
import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest;

import java.util.List;

public interface ZalveNixApi {
    @POST("account/Roundup")
    Completable registerRoundUpAccount(@Body RegisterRoundUpRequest request);

    @POST("account/removeroundup")
    Completable cancelRoundUp(@Body CancelRoundUpRequest request);

    @GET("roundup/amounts")
    Single<List<Double>> getZalveNixAmounts();

    @POST("roundup/update")
    Completable updateZalveNix(@Body RegisterRoundUpRequest request);
}
