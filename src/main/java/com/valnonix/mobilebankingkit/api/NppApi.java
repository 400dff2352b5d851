/*
 * Retrofit declarations for NPP payments: validating an alias or account, paying to either,
 * fetching or deleting a payment, checking end-to-end ID support, and listing failed transactions.
 * Both payment calls resume with an NppReceipt. The validation calls return their own response
 * types, and no argument here ties a validation to a later payment.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import app.status2.AccountTransactionRow;

import com.valnonix.mobilebankingkit.api.request.DeleteNppPaymentRequest;
import com.valnonix.mobilebankingkit.api.request.IsEndToEndSupportedRequest;
import com.valnonix.mobilebankingkit.api.request.ValidateAccountRequest;
import com.valnonix.mobilebankingkit.api.request.npp.GetPaymentRequest;
import com.valnonix.mobilebankingkit.api.request.npp.PayIdValidateAliasRequest;
import com.valnonix.mobilebankingkit.api.request.npp.PayToAccountRequest;
import com.valnonix.mobilebankingkit.api.request.npp.PayToAliasRequest;
import com.valnonix.mobilebankingkit.api.response.IsEndToEndSupportedResponse;
import com.valnonix.mobilebankingkit.api.response.NppPaymentResponse;
import com.valnonix.mobilebankingkit.api.response.ValidateAccountResponse;
import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse;
import com.valnonix.mobilebankingkit.model.transaction.receipt.NppReceipt;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * NPP payment endpoints. Most are suspending and deliver through completion.
 * getAllFailedTransactions returns Single instead, so it can be called outside a coroutine.
 */
public interface NppApi {
    /**
     * A Unit result means success carries no data, and a non-2xx response makes the suspending
     * call throw.
     */
    @POST("Npp/DeletePayment")
    Object deletePayment(@Body DeleteNppPaymentRequest request, Continuation<? super Unit> completion);

    @POST("Npp/IsEndToEndIdSupported")
    Object isEndToEndIdSupported(@Body IsEndToEndSupportedRequest request, Continuation<? super IsEndToEndSupportedResponse> completion);

    /**
     * The path segment is spelled NPP here and at getPayment but Npp elsewhere; Retrofit sends it
     * exactly as written, so keep the spelling unless the server is known to ignore case.
     */
    @GET("NPP/GetAllFailedTransactions")
    Single<List<AccountTransactionRow>> getAllFailedTransactions();

    /**
     * payAlias and payAccount differ only in path and request type, and both resume with the same
     * NppReceipt shape.
     */
    @POST("Npp/PayToAlias")
    Object payAlias(@Body PayToAliasRequest request, Continuation<? super NppReceipt> completion);

    @POST("Npp/PayToAccount")
    Object payAccount(@Body PayToAccountRequest request, Continuation<? super NppReceipt> completion);

    @POST("NPP/GetPayment")
    Object getPayment(@Body GetPaymentRequest request, Continuation<? super NppPaymentResponse> completion);

    @POST("Npp/ValidateAlias")
    Object validateAlias(@Body PayIdValidateAliasRequest request, Continuation<? super ValidateAliasResponse> completion);

    @POST("Npp/ValidateAccount")
    Object validateAccount(@Body ValidateAccountRequest request, Continuation<? super ValidateAccountResponse> completion);
}
