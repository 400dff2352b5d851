/*
 * Posts one session-history activity record to the relative path "activity" as a Kotlin suspend
 * call that resumes with Unit once the server answers.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.sessionhistory.SessionHistoryActivityLogRequest;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SessionHistoryActivityLogApi {

	@POST("activity")
	public Object logSessionHistoryActivity(
		@Body SessionHistoryActivityLogRequest activityLog,
		Continuation<? super Unit> continuation
	);
}
