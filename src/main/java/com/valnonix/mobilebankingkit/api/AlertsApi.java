/*
 * Declares the member alert endpoints for Retrofit, covering reads of alert registrations,
 * settings and phone numbers and writes that create, modify or remove single alerts. Most writes
 * are suspend calls typed to Unit, so the caller learns only that the call finished, or gets an
 * exception on a non-2xx status or I/O failure. Card alert kinds share the MemberAlerts.CardAlert
 * body type and differ only by path. Threshold, balance, scheduled balance and direct debit or
 * credit alerts use their own nested MemberAlerts types. Registration and settings can each be
 * read and then posted back with the same model type.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.response.alert.MemberAlertRegistration;
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlertSettings;
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts;
import com.valnonix.mobilebankingkit.api.response.alert.PhoneNumbers;
import com.valnonix.mobilebankingkit.api.response.alert.UpdatePushAlert;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AlertsApi {
    /**
     * Suspend twin of getMemberAlertRegistration; both call the same GET path and parse
     * MemberAlerts.
     */
    @GET("Alert/GetMemberAlertRegistration")
    Object coGetMemberAlertRegistration(Continuation<? super MemberAlerts> continuation);

    @GET("Alert/GetMemberAlertRegistration")
    Single<MemberAlerts> getMemberAlertRegistration();

    @GET("Alert/GetPhoneNumbers")
    Object getPhoneNumbers(Continuation<? super PhoneNumbers> continuation);

    /**
     * Create and modify for ATM withdrawal alerts post the same CardAlert body to Register and
     * Modify paths.
     */
    @POST("Alert/RegisterAtmWithdrawalAlert")
    Object createAtmWithdrawalAlert(@Body MemberAlerts.CardAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/ModifyAtmWithdrawalAlert")
    Object updateAtmWithdrawalAlert(@Body MemberAlerts.CardAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/RegisterEFTPOSAlert")
    Object createEftposAlert(@Body MemberAlerts.CardAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/RegisterEFTPOSAlert")
    Object updateEftposAlert(@Body MemberAlerts.CardAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/RegisterCreditCardAlert")
    Object createCreditCardAlert(@Body MemberAlerts.CardAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/ModifyCreditCardAlert")
    Object updateCreditCardAlert(@Body MemberAlerts.CardAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/RegisterPayWaveOrPayPassAlert")
    Object createPayWaveAlert(@Body MemberAlerts.CardAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/ModifyPayWaveOrPayPassAlert")
    Object updatePayWaveAlert(@Body MemberAlerts.CardAlert request, Continuation<? super Unit> continuation);

    /**
     * Threshold alerts use MemberAlerts.ThresholdAlert rather than CardAlert, and also come in a
     * Register and Modify pair.
     */
    @POST("Alert/RegisterThresholdAlert")
    Object createCardThresholdAlert(@Body MemberAlerts.ThresholdAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/ModifyThresholdAlert")
    Object updateCardThresholdAlert(@Body MemberAlerts.ThresholdAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/RegisterAccountBalanceAlert")
    Object createAccountBalanceAlert(@Body MemberAlerts.AccountBalanceAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/ModifyAccountBalanceAlert")
    Object updateAccountBalanceAlert(@Body MemberAlerts.AccountBalanceAlert request, Continuation<? super Unit> continuation);

    /**
     * Scheduled balance advice alerts follow the same Register and Modify pattern with their own
     * body type.
     */
    @POST("Alert/RegisterScheduleBalanceAdviceAlert")
    Object createScheduleBalanceAlert(@Body MemberAlerts.ScheduledBalanceAdviceAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/ModifyScheduleBalanceAdviceAlert")
    Object updateScheduleBalanceAlert(@Body MemberAlerts.ScheduledBalanceAdviceAlert request, Continuation<? super Unit> continuation);

    /**
     * Create and update both go through this one Register path, and there is no Modify
     * counterpart.
     */
    @POST("Alert/RegisterDirectDebitAlert")
    Object createOrUpdateDirectDebitAlert(@Body MemberAlerts.DirectDebitAlert request, Continuation<? super Unit> continuation);

    @POST("Alert/RegisterDirectCreditAlert")
    Object createOrUpdateDirectCreditAlert(@Body MemberAlerts.DirectCreditAlert request, Continuation<? super Unit> continuation);

    /**
     * Rx and suspend forms of the same settings read; updateMemberSettings posts the same
     * MemberAlertSettings type back.
     */
    @GET("Alert/GetMemberSettings")
    Single<MemberAlertSettings> getMemberSettings();

    @GET("Alert/GetMemberSettings")
    Object coGetMemberSettings(Continuation<? super MemberAlertSettings> continuation);

    @POST("Alert/UpdateMemberSettings")
    Object updateMemberSettings(@Body MemberAlertSettings request, Continuation<? super Unit> continuation);

    /**
     * Read side of the registration round trip; updateMemberRegistration sends a
     * MemberAlertRegistration of the same type.
     */
    @GET("Alert/GetMemberRegistration")
    Single<MemberAlertRegistration> getMemberRegistration();

    @POST("Alert/UpdateMemberRegistration")
    Object updateMemberRegistration(@Body MemberAlertRegistration request, Continuation<? super Unit> continuation);

    @POST("Alert/UpdatePushAlert")
    Object updatePushAlert(@Body UpdatePushAlert request, Continuation<? super Unit> continuation);

    /**
     * Takes the BaseAlert type rather than a specific alert kind.
     */
    @POST("Alert/DeregisterAlert")
    Object deregisterAlert(@Body MemberAlerts.BaseAlert request, Continuation<? super Unit> continuation);

    /**
     * Deregisters through a GET with no body, unlike deregisterAlert above, which posts a single
     * alert.
     */
    @GET("Alert/DeregisterMember")
    Object deregisterAlerts(Continuation<? super Unit> continuation);
}
