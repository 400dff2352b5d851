/*
 * Declares one suspending POST that sends a MerchantLookupRequest as the body and resumes the
 * caller with the MerchantLookupResponse, or throws when the response is not 2xx.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.lwc.MerchantLookupRequest;
import com.valnonix.mobilebankingkit.api.response.lwc.MerchantLookupResponse;

import kotlin.coroutines.Continuation;

public interface MerchantLookupApi {
    @POST("MerchantLookup/GetMerchant")
    Object getMerchant(@Body MerchantLookupRequest request, Continuation<? super MerchantLookupResponse> completion);
}
