/*
 * Declares the device endpoints for Retrofit: version checks, device ID generation, notification
 * settings, device info, registration with OTP, deregistration, listing registered devices and PIN
 * change. Most calls use RxJava, where Completable completes on a 2xx status and ignores the body.
 * Device ID generation and one notification setting also have suspend forms. Registration returns
 * a Session. Requesting and validating the registration OTP use separate endpoints.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import app.device2.DeviceInfo;

import authentication.Session;

import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest;
import com.valnonix.mobilebankingkit.api.request.device.DeviceDeregisterRequest;
import com.valnonix.mobilebankingkit.api.request.device.DeviceInfoRequest;
import com.valnonix.mobilebankingkit.api.request.device.DeviceRegistrationRequest;
import com.valnonix.mobilebankingkit.api.request.device.SetAllowNotificationRequest;
import com.valnonix.mobilebankingkit.api.request.device.SetNotificationIdRequest;
import com.valnonix.mobilebankingkit.api.request.device.ValidateOtpRequest;
import com.valnonix.mobilebankingkit.api.request.device.VersionRestrictedRequest;
import com.valnonix.mobilebankingkit.api.response.device.GenerateDeviceResponse;
import com.valnonix.mobilebankingkit.api.response.device.VersionRestrictedResponse;
import com.valnonix.mobilebankingkit.api.response.vip.OtpResponse;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface DeviceApi {
    /**
     * Posts a VersionRestrictedRequest and emits a VersionRestrictedResponse for the caller to
     * inspect.
     */
    @POST("Device/VersionRestricted")
    Single<VersionRestrictedResponse> checkVersionRestricted(@Body VersionRestrictedRequest request);

    /**
     * Offered only as a suspend call; it takes no request body and resumes with a
     * GenerateDeviceResponse.
     */
    @GET("Device/GenerateDeviceId")
    Object coGenerateDeviceId(Continuation<? super GenerateDeviceResponse> continuation);

    @POST("Device/ChangeNotificationId")
    Completable setNotificationId(@Body SetNotificationIdRequest request);

    /**
     * Rx and suspend forms of the same ChangeAllowNotification call with the same request body.
     */
    @POST("Device/ChangeAllowNotification")
    Completable setAllowNotification(@Body SetAllowNotificationRequest request);

    @POST("Device/ChangeAllowNotification")
    Object coSetAllowNotification(@Body SetAllowNotificationRequest request, Continuation<? super Unit> continuation);

    @POST("Device/WriteDeviceInfo")
    Completable writeDeviceInfo(@Body DeviceInfoRequest request);

    /**
     * A GET with no parameters that emits an OtpResponse.
     */
    @GET("Device/SendOtpDeviceRegistration")
    Single<OtpResponse> requestOtpOnRegistration();

    /**
     * On success this emits a Session object parsed from the reply.
     */
    @POST("Device/Register")
    Single<Session> registerDevice(@Body DeviceRegistrationRequest request);

    /**
     * Completes with no value; a failed validation arrives as an error, since Completable errors
     * on a non-2xx status.
     */
    @POST("Device/ValidateOtpOnRegistration")
    Completable validateOtOnRegistration(@Body ValidateOtpRequest request);

    @POST("Device/Deregister")
    Completable deregisterDevice(@Body DeviceDeregisterRequest request);

    /**
     * Emits the full list of DeviceInfo, which may be empty.
     */
    @GET("Device/GetRegisteredDevices")
    Single<List<DeviceInfo>> getRegisteredDevices();

    @POST("Device/ChangePin")
    Completable changePin(@Body ChangePinRequest request);
}
