/*
 * Declares one suspend call that resolves to the member's insurance policies as a list.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.GET;

import app.insurance.policy.InsurancePolicy;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface InsuranceApi {
    @GET("Insurance/GetInsurancePolicies")
    Object getInsurancePolicies(Continuation<? super List<InsurancePolicy>> continuation);
}
