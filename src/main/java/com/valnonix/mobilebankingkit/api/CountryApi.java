/*
 * Declares one RxJava call that fetches the list of countries offered for tax purposes.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.GET;

import app.tax.TaxCountry;

import java.util.List;

public interface CountryApi {
    @GET("country/GetCountriesForTax")
    Single<List<TaxCountry>> getCountriesForTax();
}
