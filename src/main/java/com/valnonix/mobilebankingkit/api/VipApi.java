/*
 * Declares RxJava Retrofit endpoints for managing the user's VIP credentials: listing, renaming,
 * adding and deregistering them, fetching an activation code, and checking push registration
 * status. Completable calls report only success or failure, while the Single and Observable calls
 * decode a response body.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.vip.AddCredentialRequest;
import com.valnonix.mobilebankingkit.api.request.vip.DeregisterCredentialRequest;
import com.valnonix.mobilebankingkit.api.request.vip.RenameCredentialRequest;
import com.valnonix.mobilebankingkit.api.request.vip.UserCredentialsResponse;
import com.valnonix.mobilebankingkit.api.request.vip.VipDevicePollRequest;
import com.valnonix.mobilebankingkit.api.response.vip.DevicePollResponse;
import com.valnonix.mobilebankingkit.api.response.vip.VipGetActivationCodeResponse;

public interface VipApi {

	@GET("VipCredentials/GetUserCredentials")
	Single<UserCredentialsResponse> userCredentials();

	@POST("VipCredentials/RenameCredential")
	Completable renameCredential(@Body RenameCredentialRequest request);

	@GET("VipCredentials/GetActivationCode")
	Single<VipGetActivationCodeResponse> activationCode();

	@POST("VipCredentials/AddCredential")
	Completable addCredential(@Body AddCredentialRequest credentialRequest);

	/**
	 * Takes the same AddCredentialRequest type as addCredential and differs from it only by path.
	 */
	@POST("VipCredentials/AutoAddCredential")
	Completable autoAddCredential(@Body AddCredentialRequest autoAddCredentialRequest);

	@POST("VipCredentials/DeregisterCredential")
	Completable deregisterCredential(
		@Body DeregisterCredentialRequest deregisterCredentialRequest
	);

	/**
	 * Each subscription sends one POST and emits one decoded DevicePollResponse, so checking again
	 * needs a new subscription.
	 */
	@POST("Device/PollForPushStatus")
	Observable<DevicePollResponse> getPushRegStatus(@Body VipDevicePollRequest vipDevicePollRequest);
}
