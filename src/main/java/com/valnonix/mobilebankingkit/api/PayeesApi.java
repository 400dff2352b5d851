/*
 * Declares one suspending GET that resumes with all payees as a list whose elements are read as
 * ManageGenericPayee or a subtype.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.GET;

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PayeesApi {
    @GET("payees/getall")
    Object getAppPayees(Continuation<? super List<? extends ManageGenericPayee>> completion);
}
