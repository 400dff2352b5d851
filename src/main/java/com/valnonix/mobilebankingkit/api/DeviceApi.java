package com.valnonix.mobilebankingkit.api;

import Md.b_2;
import Md.p_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import device.DeviceInfo;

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

/**
 * Device registration and notification calls. setAllowNotification and coSetAllowNotification
 * share one path and body type, so both must stay in step.
 */
public interface DeviceApi {
    @POST("Device/VersionRestricted")
    p_2<VersionRestrictedResponse> checkVersionRestricted(@Body VersionRestrictedRequest request);

    @GET("Device/GenerateDeviceId")
    Object coGenerateDeviceId(Continuation<? super GenerateDeviceResponse> continuation);

    @POST("Device/ChangeNotificationId")
    b_2 setNotificationId(@Body SetNotificationIdRequest request);

    @POST("Device/ChangeAllowNotification")
    b_2 setAllowNotification(@Body SetAllowNotificationRequest request);

    /**
     * Suspend twin of setAllowNotification on the same path.
     */
    @POST("Device/ChangeAllowNotification")
    Object coSetAllowNotification(@Body SetAllowNotificationRequest request, Continuation<? super Unit> continuation);

    @POST("Device/WriteDeviceInfo")
    b_2 writeDeviceInfo(@Body DeviceInfoRequest request);

    /**
     * A GET with no parameters, so nothing in this request says which registration the OTP is for.
     */
    @GET("Device/SendOtpDeviceRegistration")
    p_2<OtpResponse> requestOtpOnRegistration();

    /**
     * Registration is the call here that returns a Session.
     */
    @POST("Device/Register")
    p_2<Session> registerDevice(@Body DeviceRegistrationRequest request);

    @POST("Device/ValidateOtpOnRegistration")
    b_2 validateOtOnRegistration(@Body ValidateOtpRequest request);

    @POST("Device/Deregister")
    b_2 deregisterDevice(@Body DeviceDeregisterRequest request);

    /**
     * Returns the full device list in one GET, with no paging.
     */
    @GET("Device/GetRegisteredDevices")
    p_2<List<DeviceInfo>> getRegisteredDevices();

    @POST("Device/ChangePin")
    b_2 changePin(@Body ChangePinRequest request);
}
