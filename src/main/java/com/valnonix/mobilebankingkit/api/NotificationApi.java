/*
 * Declares one suspending, parameterless GET to Notification/MarkAllRead whose result is Unit.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.GET;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface NotificationApi {
    @GET("Notification/MarkAllRead")
    Object markAllRead(Continuation<? super Unit> completion);
}
