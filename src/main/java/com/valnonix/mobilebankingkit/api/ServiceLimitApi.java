/*
 * Declares Retrofit endpoints for reading, changing and cancelling the member's service limits.
 * Each method takes a trailing Continuation and returns Object, which is how a Kotlin suspend
 * function looks from Java, and Retrofit resumes that continuation with the decoded body.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.response.servicelimit.ServiceLimitResponse;
import com.valnonix.mobilebankingkit.api.response.servicelimit.UpdateServiceLimitResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.limits.ServiceLimit;

public interface ServiceLimitApi {

	/**
	 * Takes the same ServiceLimit type that updateServiceLimit sends, but resumes with Unit, so no
	 * response body is decoded.
	 */
	@POST("servicelimit/cancelpendinglimitrequest")
	public Object cancelLimitRequest(@Body ServiceLimit requestBody, Continuation<? super Unit> continuation);

	@GET("servicelimit/getservicelimits")
	public Object getServiceLimits(Continuation<? super ServiceLimitResponse> continuation);

	@POST("servicelimit/updateservicelimit")
	public Object updateServiceLimit(
		@Body ServiceLimit requestBody,
		Continuation<? super UpdateServiceLimitResponse> continuation
	);
}
