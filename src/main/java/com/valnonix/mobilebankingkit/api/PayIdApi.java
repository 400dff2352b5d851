/*
 * Retrofit declarations for managing PayIDs: listing them, checking identity verification,
 * suggesting and checking names, and registering quickly or fully. Further calls change an
 * existing PayID by enabling, disabling, disputing, porting, updating or deregistering it, and one
 * sends a verification code. Each call has its own request type, so choosing the method fixes the
 * body shape.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.payid.PayIdAvailabilityRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdDeregisterRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdDisableRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdDisputeRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdEnableRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdQuickRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdRegisterRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdRequestPortRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdSendCodeRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdUpdateRequest;
import com.valnonix.mobilebankingkit.api.request.payid.PayIdValidNamesRequest;
import com.valnonix.mobilebankingkit.api.response.payid.PayIdAvailabilityResponse;
import com.valnonix.mobilebankingkit.api.response.payid.PayIdQuickResponse;
import com.valnonix.mobilebankingkit.api.response.payid.PayIdValidNamesResponse;
import com.valnonix.mobilebankingkit.api.response.payid.PayIdVerifiedResponse;
import com.valnonix.mobilebankingkit.model.payid.PayId;

import java.util.List;

/**
 * PayID calls, none of them suspending. Reads return typed Single results. State changes return Completable
 * and carry their request as the JSON body.
 */
public interface PayIdApi {
    @GET("PayId/Get")
    Single<List<PayId>> payIds();

    @GET("PayId/IsIdentityVerified")
    Single<PayIdVerifiedResponse> isVerified();

    @GET("PayId/GetQuickPayId")
    Single<PayIdQuickResponse> quickPayId();

    /**
     * These are named like reads but sent as POSTs because each needs a request body; the Single
     * emits one typed response or errors on a non-2xx status.
     */
    @POST("PayId/GetValidPayIdNames")
    Single<PayIdValidNamesResponse> getShortnames(@Body PayIdValidNamesRequest request);

    @POST("PayId/CheckAvailability")
    Single<PayIdAvailabilityResponse> checkAvailability(@Body PayIdAvailabilityRequest request);

    /**
     * Unlike registerPayId, the quick path returns a PayIdQuickResponse, the same type that
     * quickPayId reads.
     */
    @POST("PayId/QuickRegister")
    Single<PayIdQuickResponse> quickRegisterPayId(@Body PayIdQuickRequest request);

    /**
     * The method names differ from the paths: unlock posts to PayId/Enable and lock posts to
     * PayId/Disable.
     */
    @POST("PayId/Enable")
    Completable unlock(@Body PayIdEnableRequest request);

    @POST("PayId/Disable")
    Completable lock(@Body PayIdDisableRequest request);

    @POST("PayId/Dispute")
    Completable dispute(@Body PayIdDisputeRequest request);

    @POST("PayId/Deregister")
    Completable deregister(@Body PayIdDeregisterRequest request);

    /**
     * A Completable returns no code or token, and any response body is discarded.
     */
    @POST("PayId/SendVerificationCode")
    Completable sendVerificationCode(@Body PayIdSendCodeRequest request);

    @POST("PayId/Update")
    Completable update(@Body PayIdUpdateRequest request);

    @POST("PayId/Register")
    Completable registerPayId(@Body PayIdRegisterRequest request);

    @POST("PayId/RequestPort")
    Completable requestPort(@Body PayIdRequestPortRequest request);
}
