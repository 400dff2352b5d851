/*
 * Fetches the user's flags with one GET, emitted once through an RxJava Single.
 */
package com.valnonix.mobilebankingkit.api;

import member.UserFlags;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface UserFlagsApi {

	@GET("UserFlags/GetUserFlags")
	Single<UserFlags> userFlags();
}
