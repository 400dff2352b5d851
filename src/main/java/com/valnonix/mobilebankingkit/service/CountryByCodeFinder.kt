/*
 * RxJava mapping function that picks the first country in the list whose code equals the given
 * code and wraps that result in an OptionalValue.
 */
package com.valnonix.mobilebankingkit.service

import app.auth.OptionalValue
import com.valnonix.mobilebankingkit.model.imt.Country
import io.reactivex.functions.Function

class CountryByCodeFinder(
  private val code: String?
) : Function<List<Country>, OptionalValue<Country>> {
  override fun apply(countries: List<Country>): OptionalValue<Country> = countries.findByCode()

  private fun List<Country>.findByCode(): OptionalValue<Country> {
    return OptionalValue.of(find { it.code == code })
  }
}
