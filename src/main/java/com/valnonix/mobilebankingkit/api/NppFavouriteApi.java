/*
 * Retrofit declarations for saved NPP payees, all suspending. Creation is split by payee kind,
 * account or PayID, and each kind returns its own manage type, while Get and Search both resume
 * with the shared GenericNppPayee list. Delete and the two update calls resume with Unit, so the
 * stored result is not returned to the caller.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.DeleteNppPayeeRequest;
import com.valnonix.mobilebankingkit.api.request.UpdateNppPayeeRequest;
import com.valnonix.mobilebankingkit.api.request.managepayees.AccountPayeeRequest;
import com.valnonix.mobilebankingkit.api.request.managepayees.PayIdPayeeRequest;
import com.valnonix.mobilebankingkit.api.request.managepayees.PayToAccountPayeeRequest;
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageAccountPayee;
import com.valnonix.mobilebankingkit.api.response.managepayees.ManagePayidPayee;
import com.valnonix.mobilebankingkit.api.response.payees.GenericNppPayee;

import kotlin.Unit;
import app.status2.PayeeSearchRequest;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface NppFavouriteApi {
    /**
     * The lower-case paths here and the capitalised NppFavourites paths below are sent as written,
     * because Retrofit does not normalise case.
     */
    @POST("nppfavourites/createaccount")
    Object createAccountPayee(@Body AccountPayeeRequest request, Continuation<? super ManageAccountPayee> completion);

    @POST("nppfavourites/createpayid")
    Object createPayIdPayee(@Body PayIdPayeeRequest request, Continuation<? super ManagePayidPayee> completion);

    @POST("NppFavourites/Delete")
    Object delete(@Body DeleteNppPayeeRequest request, Continuation<? super Unit> completion);

    @GET("NppFavourites/Get")
    Object getSavedFavourites(Continuation<? super List<GenericNppPayee>> completion);

    @POST("NppFavourites/Search")
    Object searchForPayees(@Body PayeeSearchRequest request, Continuation<? super List<GenericNppPayee>> completion);

    @POST("NppFavourites/Update")
    Object update(@Body UpdateNppPayeeRequest request, Continuation<? super Unit> completion);

    /**
     * This is separate from update: it takes a PayToAccountPayeeRequest rather than an
     * UpdateNppPayeeRequest and goes to its own path.
     */
    @POST("NppFavourites/UpdatePayToAccount")
    Object updatePayToAccount(@Body PayToAccountPayeeRequest request, Continuation<? super Unit> completion);
}
