package com.valnonix.mobilebankingkit.api;

import Md.b_2;
import Md.p_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.valnonix.mobilebankingkit.api.request.rule.RuleUpdateRequest;
import com.valnonix.mobilebankingkit.api.response.rule.IsNewCustomerResponse;
import com.valnonix.mobilebankingkit.api.response.rule.RuleMetResponse;

public interface RuleApi {
    /**
     * The same int rule id goes in the query string here but in the {id} path segment for
     * updateRule; callers must use the matching form.
     */
    @GET("Rules/Met")
    p_2<RuleMetResponse> getRuleMet(@Query("id") int id);

    @GET("Rules/IsNewCustomer")
    p_2<IsNewCustomerResponse> isNewCustomer();

    @POST("Rules/{id}")
    b_2 updateRule(@Path("id") int id, @Body RuleUpdateRequest request);
}
