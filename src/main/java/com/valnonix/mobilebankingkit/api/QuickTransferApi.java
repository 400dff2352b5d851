/*
 * Retrofit declarations for quick transfers: reading preset amounts, summary and full details, and
 * candidate destination accounts, then setting, submitting or deleting the configuration. Only the
 * summary details come in both RxJava and suspending form, and only submitQuickTransfer is
 * RxJava-only.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.quicktransfer.GetDestinationAccountRequest;
import com.valnonix.mobilebankingkit.api.request.quicktransfer.SetQuickTransferRequest;
import com.valnonix.mobilebankingkit.api.response.quicktransfer.AmountOptions;
import com.valnonix.mobilebankingkit.api.response.quicktransfer.QuickTransferDetail;
import com.valnonix.mobilebankingkit.api.response.quicktransfer.QuickTransferFullDetail;
import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface QuickTransferApi {
    @GET("transaction/quick/amounts")
    Object getAmountOptions(Continuation<? super AmountOptions> completion);

    /**
     * This shares its path with coGetQuickTransferDetails, so change both together.
     */
    @GET("transaction/quick/details")
    Single<List<QuickTransferDetail>> getQuickTransferDetails();

    @GET("transaction/quick/details")
    Object coGetQuickTransferDetails(Continuation<? super List<QuickTransferDetail>> completion);

    @GET("transaction/quick/fulldetails")
    Object getQuickTransferFullDetails(Continuation<? super List<QuickTransferFullDetail>> completion);

    /**
     * This is sent as a GET with no parameters or body, so nothing in this call's arguments picks
     * which transfer is submitted; the Completable only reports success or failure.
     */
    @GET("transaction/quick/transfer")
    Completable submitQuickTransfer();

    @GET("transaction/quick/delete")
    Object deleteQuickTransfer(Continuation<? super Unit> completion);

    @POST("transaction/quick/set")
    Object updateQuickTransfer(@Body SetQuickTransferRequest request, Continuation<? super Unit> completion);

    @POST("transaction/quick/accounts")
    Object getDestinationAccountBy(@Body GetDestinationAccountRequest request, Continuation<? super List<AccountBasicData>> completion);
}
