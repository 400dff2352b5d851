package com.valnonix.mobilebankingkit.api;

import Md.p_2;

import retrofit2.http.GET;

import app.tax.TaxCountry;

import java.util.List;

/**
 * Returns the full tax country list in one GET, with no filter parameters.
 */
public interface CountryApi {
    @GET("country/GetCountriesForTax")
    p_2<List<TaxCountry>> getCountriesForTax();
}
