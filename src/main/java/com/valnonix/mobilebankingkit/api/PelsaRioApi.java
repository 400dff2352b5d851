/*
 * Retrofit declarations for scheduled transactions: one list fetch offered in both RxJava and
 * suspending form, and four suspending deletes. Every delete takes the same
 * DeleteScheduledTransaction body, so only the chosen method decides which endpoint receives it:
 * three are under Transaction and one is under Bpay.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.transfer.DeleteScheduledTransaction;
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PelsaRioApi {
    @GET("Transaction/GetScheduledTransactions")
    Single<List<ScheduledTransfer>> getPelsaRio();

    /**
     * A Unit result means success carries no data, and a non-2xx status makes the suspending call
     * throw.
     */
    @POST("Transaction/DeleteScheduledMembershipTransaction")
    Object deleteScheduledMemberTransaction(@Body DeleteScheduledTransaction request, Continuation<? super Unit> completion);

    @POST("Transaction/DeleteScheduledExternalTransaction")
    Object deleteScheduledExternalTransaction(@Body DeleteScheduledTransaction request, Continuation<? super Unit> completion);

    @POST("Transaction/DeleteScheduledInstitutionTransaction")
    Object deleteScheduledInstitutionTransaction(@Body DeleteScheduledTransaction request, Continuation<? super Unit> completion);

    /**
     * The BPAY delete sits under the Bpay path rather than Transaction, unlike the other three
     * deletes.
     */
    @POST("Bpay/DeleteScheduledBPayTransaction")
    Object deleteScheduledBpayTransaction(@Body DeleteScheduledTransaction request, Continuation<? super Unit> completion);

    /**
     * Same path as getPelsaRio, in suspending form; change both together.
     */
    @GET("Transaction/GetScheduledTransactions")
    Object coGetPelsaRio(Continuation<? super List<ScheduledTransfer>> completion);
}
