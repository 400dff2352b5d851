/*
 * Declares suspend calls for e-statements under the fentetix path: reading and changing
 * registration, fetching sort orders and cycle types, listing statements and downloading one.
 * Lookups resolve to typed models or lists, while registration writes resolve to Unit and signal
 * only completion. Downloads return a raw ResponseBody rather than a parsed model.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

import app.estatement.EStatement;
import app.estatement.EstatementDetail;

import com.valnonix.mobilebankingkit.api.request.fentetix.DownloadEStatmentRequest;
import com.valnonix.mobilebankingkit.api.request.fentetix.EStatementRegistrationRequest;
import com.valnonix.mobilebankingkit.api.request.fentetix.EStatementUpdateRequest;
import com.valnonix.mobilebankingkit.api.request.fentetix.SearchEstatementRequest;
import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType;
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

public interface FenteTixApi {
    @GET("fentetix/GetEstatementRegistrationData")
    Object getEStatementRegistrationData(Continuation<? super EstatementDetail> continuation);

    @POST("fentetix/register")
    Object registerEStatments(@Body EStatementRegistrationRequest eStatementRegistrationRequest, Continuation<? super Unit> continuation);

    @POST("fentetix/updateregistration")
    Object updateFenteTix(@Body EStatementUpdateRequest eStatementUpdateRequest, Continuation<? super Unit> continuation);

    @GET("fentetix/GetEstatementSortOrder")
    Object getEStatementSortOrder(Continuation<? super List<EstatementSortOrder>> continuation);

    @GET("fentetix/GetEstatementCycleTypes")
    Object getEStatementCycleTypes(Continuation<? super List<EStatementCycleType>> continuation);

    /**
     * Posts search criteria and resolves to a list of EStatement, which may be empty.
     */
    @POST("fentetix/loadEStatementList")
    Object getFenteTix(@Body SearchEstatementRequest searchEstatementRequest, Continuation<? super List<EStatement>> continuation);

    @Streaming
    @POST("fentetix/DownloadEstatement")
    Object downloadEStatement(@Body DownloadEStatmentRequest eStatmentRequest, Continuation<? super ResponseBody> continuation);
}
