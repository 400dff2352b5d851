package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.model.imt.Country
import io.reactivex.Completable
import io.reactivex.functions.Function

internal object CountryCacheLoader : Function<List<Country>, Completable> {

  /**
   * Cache the country list contained in the APIs response.
   * Part of the [Single] chain returned by [InternationalTransferService.getCountries].
   *
   * @param countryList The list of [Country] provided by the API
   * @return A [Completable] that caches the country list upon subscription
   */
  override fun apply(countryList: List<Country>): Completable = cacheCountries(countryList)

  /**
   * Sorting runs on subscription inside fromAction, so the cache only ever receives the list
   * ordered by country name.
   */
  private fun cacheCountries(countryList: List<Country>): Completable {
    return Completable.fromAction {
      countryList
        .sortedWith(CountryNameComparator())
        .also(InternationalTransferService.getCountryCache()::put)
    }
  }
}
