/*
 * Retrofit endpoint declarations for international money transfers, all returning RxJava types
 * rather than suspending. Reference lists of countries, currencies and saved favourites are plain
 * GETs. Quoting, bank lookup, submission and favourite edits are POSTs whose argument the
 * configured converter serializes as the request body.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.imt.DeleteFavouriteRequest;
import com.valnonix.mobilebankingkit.api.request.imt.ExchangeRateRequest;
import com.valnonix.mobilebankingkit.api.request.imt.FindABankRequest;
import com.valnonix.mobilebankingkit.api.request.imt.UpdateFavouriteRequest;
import com.valnonix.mobilebankingkit.model.imt.Country;
import com.valnonix.mobilebankingkit.model.imt.Currency;
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite;
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer;
import com.valnonix.mobilebankingkit.model.imt.Quote;

import java.util.List;

import app.banking.InternationalBank;
import app.banking.InternationalTransferReceipt;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL's path rather
 * than the host root.
 */
public interface InternationalTransferApi {
    @GET("InternationalTransfer/GetCountries")
    Single<List<Country>> countries();

    @GET("InternationalTransfer/GetCurrencies")
    Single<List<Currency>> currencies();

    @GET("InternationalTransfer/GetSavedTransactions")
    Single<List<InternationalSavedFavourite>> savedTransactions();

    @POST("InternationalTransfer/PostInternationalTransfer")
    Single<InternationalTransferReceipt> postInternationalTransfer(@Body InternationalTransfer transfer);

    /**
     * This is a POST despite the Get prefix, because the ExchangeRateRequest travels in the body;
     * the Single emits one Quote or errors on a non-2xx response.
     */
    @POST("InternationalTransfer/GetExchangeRate")
    Single<Quote> getExchangeRate(@Body ExchangeRateRequest request);

    @POST("InternationalTransfer/FindABank")
    Single<List<InternationalBank>> findABank(@Body FindABankRequest request);

    /**
     * A Completable ignores any response body and only signals completion or error, so delete and
     * update return nothing to the caller.
     */
    @POST("InternationalTransfer/DeleteFavourite")
    Completable deleteFavourite(@Body DeleteFavouriteRequest request);

    @POST("InternationalTransfer/UpdateFavourite")
    Completable updateFavourite(@Body UpdateFavouriteRequest request);
}
