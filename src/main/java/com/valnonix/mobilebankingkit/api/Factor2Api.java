package com.valnonix.mobilebankingkit.api;

import Md.b_2;
import Md.p_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.device.ValidateFactor2ChallengeOnLoginRequest;
import com.valnonix.mobilebankingkit.api.response.vip.VipPushRegistrationResponse;

public interface Factor2Api {
    /**
     * Posts with no body; the challenge is requested by the path alone.
     */
    @POST("Factor2/RequestRegistrationChallenge")
    b_2 requestRegistrationChallenge();

    @GET("Factor2/RequestPushOnDeviceRegistration")
    p_2<VipPushRegistrationResponse> resendPushOnDeviceRegistration();

    /**
     * Routed under "Device/", not "Factor2/", unlike the other calls in this interface.
     */
    @POST("Device/ValidateFactor2ChallengeOnLogin")
    b_2 validateRegistrationSecondFactorCode(@Body ValidateFactor2ChallengeOnLoginRequest request);
}
