package com.valnonix.mobilebankingkit.api;

import Md.b_2;
import Md.p_2;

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
 * Endpoints for international transfers. Paths are relative, so Retrofit resolves them against the
 * client's base URL; a leading slash would drop any base path.
 */
public interface InternationalTransferApi {
    @GET("InternationalTransfer/GetCountries")
    p_2<List<Country>> countries();

    @GET("InternationalTransfer/GetCurrencies")
    p_2<List<Currency>> currencies();

    @GET("InternationalTransfer/GetSavedTransactions")
    p_2<List<InternationalSavedFavourite>> savedTransactions();

    @POST("InternationalTransfer/PostInternationalTransfer")
    p_2<InternationalTransferReceipt> postInternationalTransfer(@Body InternationalTransfer transfer);

    @POST("InternationalTransfer/GetExchangeRate")
    p_2<Quote> getExchangeRate(@Body ExchangeRateRequest request);

    @POST("InternationalTransfer/FindABank")
    p_2<List<InternationalBank>> findABank(@Body FindABankRequest request);

    @POST("InternationalTransfer/DeleteFavourite")
    b_2 deleteFavourite(@Body DeleteFavouriteRequest request);

    @POST("InternationalTransfer/UpdateFavourite")
    b_2 updateFavourite(@Body UpdateFavouriteRequest request);
}
