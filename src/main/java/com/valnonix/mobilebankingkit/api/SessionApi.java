/*
 * Declares RxJava Retrofit endpoints for the session lifecycle: creating a session from an
 * AuthenticationToken, keeping it alive, checking it and ending it. Each Single or Completable
 * sends its request only when subscribed, and sends it again on each new subscription.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.response.session.SessionIsAliveResponse;
import com.valnonix.mobilebankingkit.api.response.session.SessionKeepAliveResponse;

import authentication.AuthenticationToken;
import authentication.Session;

public interface SessionApi {

	@POST("Session/KeepAlive")
	public Single<SessionKeepAliveResponse> requestSessionKeepAlive();

	@POST("Session/Create")
	public Single<Session> createSession(@Body AuthenticationToken requestBody);

	@POST("Session/IsSessionIsAlive")
	public Single<SessionIsAliveResponse> isSessionAlive();

	/**
	 * Returns Completable, so only success or an error reaches the subscriber and no body is
	 * decoded.
	 */
	@GET("Session/End")
	public Completable endSession();
}
