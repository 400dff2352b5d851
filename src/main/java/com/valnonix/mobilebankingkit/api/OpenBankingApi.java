/*
 * Declares one suspending, parameterless GET that resumes with an OpenBankingOtpResponse, or
 * throws when the response is not 2xx.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.GET;

import com.valnonix.mobilebankingkit.api.response.openbanking.OpenBankingOtpResponse;

import kotlin.coroutines.Continuation;

public interface OpenBankingApi {
    @GET("OpenBanking/GetOtp")
    Object getOpenBankingOtp(Continuation<? super OpenBankingOtpResponse> completion);
}
