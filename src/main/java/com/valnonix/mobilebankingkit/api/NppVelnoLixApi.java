/*
 * Retrofit declarations for payment agreements: listing and summarising them, reading details and
 * payment sources, checking a PayID link, and changing status, taking an action, approving a
 * pending multi-sign action or amending. Every call suspends except checkAgreementPayId. The
 * change calls address an agreement by id in the path, while the change itself travels in the
 * body.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementActionRequest;
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignActionRequest;
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementStatusChangeRequest;
import com.valnonix.mobilebankingkit.api.request.velnolix.AmendRequest;
import com.valnonix.mobilebankingkit.api.request.velnolix.CheckPayIDAgreementRequest;
import com.valnonix.mobilebankingkit.api.request.velnolix.GetAgreementDetailsRequest;
import com.valnonix.mobilebankingkit.api.request.velnolix.GetAgreementsRequest;
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails;
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementSummary;
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementsSummary;
import com.valnonix.mobilebankingkit.api.response.velnolix.LinkedPayIdAgreement;
import com.valnonix.mobilebankingkit.api.response.velnolix.PayToPaymentSources;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface NppVelnoLixApi {
    /**
     * The value is sent as the query parameter id, and Retrofit leaves it out of the URL when it
     * is null.
     */
    @GET("agreements/accounts")
    Object getAccounts(@Query("id") String id, Continuation<? super PayToPaymentSources> completion);

    @POST("agreements/details")
    Object getAgreementDetails(@Body GetAgreementDetailsRequest request, Continuation<? super AgreementDetails> completion);

    @GET("agreements/Summaries")
    Object getAgreementsNotifications(Continuation<? super List<AgreementsSummary>> completion);

    /**
     * Combines a query parameter with a POST body: the int filter category is always appended as
     * agreementsFilterCategory, and GetAgreementsRequest is serialized separately as the body.
     */
    @POST("agreements")
    Object getAgreements(@Query("agreementsFilterCategory") int agreementsFilterCategory, @Body GetAgreementsRequest request, Continuation<? super List<AgreementSummary>> completion);

    /**
     * Not suspending: returns Single, unlike the other agreement calls in this interface.
     */
    @POST("agreements/payId")
    Single<LinkedPayIdAgreement> checkAgreementPayId(@Body CheckPayIDAgreementRequest request);

    /**
     * Path values replace the braces URL-encoded, and a null id makes Retrofit throw
     * IllegalArgumentException before any request is sent.
     */
    @POST("agreements/{id}/status")
    Object updateAgreementsStatus(@Path("id") String id, @Body AgreementStatusChangeRequest request, Continuation<? super Unit> completion);

    @POST("agreements/{id}/action/{actionId}")
    Object updateAgreementsToActionType(@Path("id") String id, @Path("actionId") String actionId, @Body AgreementActionRequest request, Continuation<? super Unit> completion);

    /**
     * pid is a long and goes into the path as its decimal text; for example, 42 gives
     * agreements/{id}/pendingaction/42 with the id filled in.
     */
    @POST("agreements/{id}/pendingaction/{pid}")
    Object updateMultiSignApproverAction(@Path("id") String id, @Path("pid") long pid, @Body AgreementMultiSignActionRequest request, Continuation<? super Unit> completion);

    @POST("agreements/{id}/amend")
    Object updatePaymentSourceBy(@Path("id") String id, @Body AmendRequest request, Continuation<? super Unit> completion);
}
