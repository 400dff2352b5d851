package com.valnonix.mobilebankingkit.api;

import Md.b_2;
import Md.p_2;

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
 * PayID calls, none of them suspending. Reads return typed p_2 results. State changes return b_2
 * and carry their request as the JSON body.
 */
public interface PayIdApi {
    @GET("PayId/Get")
    p_2<List<PayId>> payIds();

    @GET("PayId/IsIdentityVerified")
    p_2<PayIdVerifiedResponse> isVerified();

    @GET("PayId/GetQuickPayId")
    p_2<PayIdQuickResponse> quickPayId();

    @POST("PayId/GetValidPayIdNames")
    p_2<PayIdValidNamesResponse> getShortnames(@Body PayIdValidNamesRequest request);

    @POST("PayId/CheckAvailability")
    p_2<PayIdAvailabilityResponse> checkAvailability(@Body PayIdAvailabilityRequest request);

    /**
     * QuickRegister returns PayIdQuickResponse, the same type as GetQuickPayId, so both can be
     * handled alike.
     */
    @POST("PayId/QuickRegister")
    p_2<PayIdQuickResponse> quickRegisterPayId(@Body PayIdQuickRequest request);

    /**
     * Enable maps to unlock and Disable to lock; keep each method name paired with its path when
     * editing.
     */
    @POST("PayId/Enable")
    b_2 unlock(@Body PayIdEnableRequest request);

    @POST("PayId/Disable")
    b_2 lock(@Body PayIdDisableRequest request);

    @POST("PayId/Dispute")
    b_2 dispute(@Body PayIdDisputeRequest request);

    @POST("PayId/Deregister")
    b_2 deregister(@Body PayIdDeregisterRequest request);

    @POST("PayId/SendVerificationCode")
    b_2 sendVerificationCode(@Body PayIdSendCodeRequest request);

    @POST("PayId/Update")
    b_2 update(@Body PayIdUpdateRequest request);

    @POST("PayId/Register")
    b_2 registerPayId(@Body PayIdRegisterRequest request);

    @POST("PayId/RequestPort")
    b_2 requestPort(@Body PayIdRequestPortRequest request);
}
