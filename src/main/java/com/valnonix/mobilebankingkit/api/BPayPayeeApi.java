/*
 * Declares suspend calls that create or update a BPAY payee from a BpayPayeeRequest; create
 * returns a ManageBPayPayee, while update returns Unit and signals only completion.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.managepayees.BpayPayeeRequest;
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface BPayPayeeApi {
    @POST("BPayPayee/CreateBPayPayee")
    Object create(@Body BpayPayeeRequest request, Continuation<? super ManageBPayPayee> continuation);

    @POST("BPayPayee/UpdateBPayPayee")
    Object update(@Body BpayPayeeRequest bpayPayeeRequest, Continuation<? super Unit> continuation);
}
