package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.braravio.OptInOutRequest;
import com.valnonix.mobilebankingkit.api.response.braravio.BraraVioDetailResponse;

import kotlin.coroutines.Continuation;

/**
 * Mixes two styles: coDetails suspends, while optInOut returns a Completable that sends only when
 * subscribed and reads no response body.
 */
public interface SoftLoginApi {

	/**
	 * Gets and returns details relating to the member's soft login.
	 *
	 * @param continuation completes with a quick balance details response
	 */
	@GET("SoftLogin/GetDetails")
	public Object coDetails(Continuation<? super BraraVioDetailResponse> continuation);

	/**
	 * Updates the option to turn off quick balance for the member.
	 *
	 * @param request used to indicate if the quick balance is to be turned on or off
	 * @return a completable that completes once the option is updated
	 */
	@POST("SoftLogin/OptInOut")
	public Completable optInOut(@Body OptInOutRequest request);
}
