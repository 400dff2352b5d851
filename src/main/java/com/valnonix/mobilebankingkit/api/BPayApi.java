/*
 * Declares the BPAY endpoints as Retrofit suspend calls: biller lookup, immediate and scheduled
 * payments, edits to scheduled payments, and listing, searching, updating or deleting saved
 * payees. Payment calls resolve to receipt models, and payee edits resolve to Unit, which signals
 * only completion.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.UpdatePayeeRequest;
import com.valnonix.mobilebankingkit.api.request.bpay.BpaySearchRequest;
import com.valnonix.mobilebankingkit.api.request.bpay.DeleteBpayPayeeRequest;
import com.valnonix.mobilebankingkit.api.request.bpay.ImmediateBpayTransactionRequest;
import com.valnonix.mobilebankingkit.api.request.bpay.ScheduledBpayTransaction;
import com.valnonix.mobilebankingkit.api.request.bpay.SearchBpayPayeeRequest;
import com.valnonix.mobilebankingkit.api.request.transfer.ExistingScheduledTransaction;
import com.valnonix.mobilebankingkit.api.response.bpay.SearchBpayPayeeResponse;
import com.valnonix.mobilebankingkit.model.BpayBiller;
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee;
import com.valnonix.mobilebankingkit.model.transaction.receipt.TransactionReceipt;
import com.valnonix.mobilebankingkit.model.transaction.receipt.UpdateScheduleReceipt;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BPayApi {

    /**
     * BpayBiller is both the request and the response type, so the same model is sent and
     * received.
     */
    @POST("Bpay/GetBillerName")
    Object fetchBiller(@Body BpayBiller request, Continuation<? super BpayBiller> continuation);

    @POST("Bpay/MakeImmediateBpayTransaction")
    Object makePayment(@Body ImmediateBpayTransactionRequest request, Continuation<? super TransactionReceipt> continuation);

    /**
     * The request type comes from the transfer request package, and the result is an
     * UpdateScheduleReceipt rather than the TransactionReceipt used for new payments.
     */
    @POST("Bpay/UpdateScheduledBpayTransaction")
    Object updateScheduledPayment(@Body ExistingScheduledTransaction request, Continuation<? super UpdateScheduleReceipt> continuation);

    @POST("Bpay/MakeScheduledBpayTransaction")
    Object makeScheduledPayment(@Body ScheduledBpayTransaction request, Continuation<? super TransactionReceipt> continuation);

    @POST("Bpay/UpdateBPayPayeeDetails")
    Object update(@Body UpdatePayeeRequest updateBpayPayeeRequest, Continuation<? super Unit> continuation);

    @POST("Bpay/DeleteBPayPayee")
    Object delete(@Body DeleteBpayPayeeRequest request, Continuation<? super Unit> continuation);

    /**
     * Resolves to a list of BPayPayee; an empty list is a normal result, not an error.
     */
    @POST("Bpay/GetSavedBillers")
    Object getBPayePayees(@Body BpaySearchRequest request, Continuation<? super List<BPayPayee>> continuation);

    /**
     * Wrapping the result in Response means a non-2xx status does not throw; the caller must check
     * the status and read the body, which is null on failure.
     */
    @POST("BPay/GetBpayPayee")
    Object searchBpayPayee(@Body SearchBpayPayeeRequest request, Continuation<? super Response<SearchBpayPayeeResponse>> continuation);
}
