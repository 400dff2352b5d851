/*
 * Declares one suspending, parameterless GET that delivers the member's address list through the
 * completion continuation.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.GET;

import com.valnonix.mobilebankingkit.api.response.memberdetails.GetAddressResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MemberDetailsApi {
    @GET("memberdetails/getaddresses")
    Object getMemberAddress(Continuation<? super List<GetAddressResponse>> completion);
}
