/*
 * Declares the second-factor registration calls: requesting a challenge, resending a push during
 * device registration and validating the second-factor code.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.device.ValidateFactor2ChallengeOnLoginRequest;
import com.valnonix.mobilebankingkit.api.response.vip.VipPushRegistrationResponse;

public interface Factor2Api {
    @POST("Factor2/RequestRegistrationChallenge")
    Completable requestRegistrationChallenge();

    @GET("Factor2/RequestPushOnDeviceRegistration")
    Single<VipPushRegistrationResponse> resendPushOnDeviceRegistration();

    /**
     * The path is under Device rather than Factor2, and the call completes with no value on
     * success.
     */
    @POST("Device/ValidateFactor2ChallengeOnLogin")
    Completable validateRegistrationSecondFactorCode(@Body ValidateFactor2ChallengeOnLoginRequest request);
}
