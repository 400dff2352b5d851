/*
 * Declares the account endpoints as a Retrofit service interface, in which each method maps one
 * relative path to an HTTP call, and the configured converter serializes @Body arguments and
 * parses replies. Methods returning Single or Completable go through an RxJava call adapter.
 * Methods that take a trailing Continuation and return Object are Kotlin suspend functions as Java
 * sees them, and Retrofit runs those itself. Some paths are declared in both styles, so callers
 * can choose either without changing the request or result types.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import app.account.enums.SpendSummary;

import com.valnonix.mobilebankingkit.api.request.account.AccountOrderRequest;
import com.valnonix.mobilebankingkit.api.request.account.AccountOwnersRequest;
import com.valnonix.mobilebankingkit.api.request.account.AccountRequest;
import com.valnonix.mobilebankingkit.api.request.account.AccountSignatoriesRequest;
import com.valnonix.mobilebankingkit.api.request.account.BasicAccountDataRequest;
import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest;
import com.valnonix.mobilebankingkit.api.request.account.CreateAccountRequest;
import com.valnonix.mobilebankingkit.api.request.account.PendingJointAccountDetailsRequest;
import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest;
import com.valnonix.mobilebankingkit.api.request.account.UpdateAccountNicknameRequest;
import com.valnonix.mobilebankingkit.api.request.account.UpdatePendingJointAccountRequest;
import com.valnonix.mobilebankingkit.api.response.account.AccountOwnersResponse;
import com.valnonix.mobilebankingkit.api.response.account.AccountProductsResponse;
import com.valnonix.mobilebankingkit.api.response.account.AccountSignatoriesResponse;
import com.valnonix.mobilebankingkit.api.response.account.CreateAccountResponse;
import com.valnonix.mobilebankingkit.api.response.account.PendingJointAccountDetailsResponse;
import com.valnonix.mobilebankingkit.api.response.account.BrivoTroListResponse;
import com.valnonix.mobilebankingkit.api.response.account.UpdatePendingJointAccountResponse;
import com.valnonix.mobilebankingkit.model.account.Account;
import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AccountApi {
    @GET("account/products")
    Single<AccountProductsResponse> getAccountProducts();

    @POST("account/create")
    Single<CreateAccountResponse> createAccount(@Body CreateAccountRequest request);

    /**
     * The reply is converted into a plain Object, so callers get no typed fields from it.
     */
    @POST("Account/UpdateAccountNickname")
    Single<Object> updateAccountNickname(@Body UpdateAccountNicknameRequest request);

    /**
     * Same path and body as coGetAccount; this variant emits one Account or an error through
     * RxJava.
     */
    @POST("Account/GetAccount")
    Single<Account> getAccount(@Body AccountRequest request);

    /**
     * Suspend form of getAccount: the continuation resumes with the parsed Account, or an
     * exception is thrown on a non-2xx status or I/O failure.
     */
    @POST("Account/GetAccount")
    Object coGetAccount(@Body AccountRequest request, Continuation<? super Account> continuation);

    /**
     * The body is a JSON array with one element per list entry; Completable completes on a 2xx
     * status and ignores any reply body.
     */
    @POST("account/SaveAccountOrderPreferences")
    Completable saveAccountOrderPreferences(@Body List<AccountOrderRequest> request);

    /**
     * Rx twin of coGetBasicAccountData; both post a BasicAccountDataRequest and read back a list
     * of AccountBasicData.
     */
    @POST("Account/GetAccountsBasicData")
    Single<List<AccountBasicData>> getBasicAccountData(@Body BasicAccountDataRequest request);

    @POST("Account/GetAccountsBasicData")
    Object coGetBasicAccountData(@Body BasicAccountDataRequest request, Continuation<? super List<AccountBasicData>> continuation);

    /**
     * Register and remove round-up are separate paths with their own request types, and both only
     * report completion or failure.
     */
    @POST("account/Roundup")
    Completable registerRoundUpAccount(@Body RegisterRoundUpRequest registerRoundUpRequest);
    @POST("account/removeroundup")
    Completable cancelRoundUp(@Body CancelRoundUpRequest cancelRoundUpRequest);

    /**
     * Offered only as a suspend call; an empty list of signatories still arrives inside the
     * response object.
     */
    @POST("Account/GetSignatories")
    Object getSignatories(@Body AccountSignatoriesRequest request, Continuation<? super AccountSignatoriesResponse> continuation);

    @POST("Account/GetAccountOwners")
    Single<AccountOwnersResponse> getAccountOwners(@Body AccountOwnersRequest accountOwnersRequest);

    @GET("Account/GetBrivoTro")
    Object getBrivoTro(Continuation<? super BrivoTroListResponse> continuation);

    /**
     * Read step for pending joint accounts; updatePendingJointAccount below posts the changes and
     * returns its own response type.
     */
    @POST("Account/GetPendingJointAccount")
    Object getPendingJointAccountDetails(@Body PendingJointAccountDetailsRequest request, Continuation<? super PendingJointAccountDetailsResponse> continuation);

    @POST("Account/UpdatePendingJointAccount")
    Object updatePendingJointAccount(@Body UpdatePendingJointAccountRequest request, Continuation<? super UpdatePendingJointAccountResponse> continuation);

    /**
     * Sends the same AccountRequest body used by Account/GetAccount, but the reply is parsed as
     * SpendSummary.
     */
    @POST("Account/GetUncollectedFunds")
    Single<SpendSummary> getUncollectedFunds(@Body AccountRequest request);
}
