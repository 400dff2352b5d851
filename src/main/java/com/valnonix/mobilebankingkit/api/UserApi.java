/*
 * Declares Retrofit endpoints for the signed-in user's profile, notification preferences,
 * password, terms acceptance and tax numbers. Most calls return RxJava Single or Completable,
 * while the co-prefixed ones are suspend-style variants that take a Continuation. coGetUser and
 * getUser share one path, as do acceptTerms and coAcceptTerms.
 */
package com.valnonix.mobilebankingkit.api;

import member.User;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.tax.SetMemberTfnRequest;
import com.valnonix.mobilebankingkit.api.request.tax.SetMemberTinRequest;
import com.valnonix.mobilebankingkit.api.request.user.ChangePasswordRequest;
import com.valnonix.mobilebankingkit.api.response.user.UserNotificationsPreferences;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface UserApi {

	@GET("User/GetUser")
	Object coGetUser(Continuation<? super User> continuation);

	@GET("user/GetUserNotificationsPreference")
	Single<UserNotificationsPreferences> getUserNotificationsPreference();

	/**
	 * Posts the same UserNotificationsPreferences type that getUserNotificationsPreference
	 * decodes, so a fetched object can be edited and sent back.
	 */
	@POST("user/UpdateNotifcationPreferences")
	Completable updateUserNotificationPreferences(
		@Body UserNotificationsPreferences notificationsPreferences
	);

	@POST("User/ChangePassword")
	Completable changePassword(@Body ChangePasswordRequest changePasswordRequest);

	/**
	 * A GET that returns Completable, so success means only that the server answered without
	 * error.
	 */
	@GET("User/AcceptTerms")
	Completable acceptTerms();

	@GET("User/AcceptTerms")
	public Object coAcceptTerms(Continuation<? super Unit> continuation);

	@GET("User/GetUser")
	Single<User> getUser();

	@POST("User/UpdateTaxFileNumber")
	Completable setMemberTfn(@Body SetMemberTfnRequest setMemberTfnRequest);

	@POST("User/UpdateForeignTaxNumber")
	Completable setMemberTin(@Body SetMemberTinRequest setMemberTinRequest);
}
