/*
 * Declares three rule calls. An int id is sent as a query parameter when reading whether a rule is
 * met and as a path segment when updating it; for example, id 7 gives Rules/Met?id=7 and Rules/7.
 * isNewCustomer takes no arguments.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.valnonix.mobilebankingkit.api.request.rule.RuleUpdateRequest;
import com.valnonix.mobilebankingkit.api.response.rule.IsNewCustomerResponse;
import com.valnonix.mobilebankingkit.api.response.rule.RuleMetResponse;

public interface RuleApi {
    @GET("Rules/Met")
    Single<RuleMetResponse> getRuleMet(@Query("id") int id);

    @GET("Rules/IsNewCustomer")
    Single<IsNewCustomerResponse> isNewCustomer();

    @POST("Rules/{id}")
    Completable updateRule(@Path("id") int id, @Body RuleUpdateRequest request);
}
