/*
 * Wraps the international transfer API in Rx streams: each remote call subscribes on the io
 * scheduler and delivers its result on the Android main thread. Countries go through a cache held
 * in the companion object and shared by every instance. getCountries fills that cache through
 * CountryCacheLoader when it is not valid and then reads it, while findCountry and
 * findCountryByCode look up codes in it. Saved favourites are sorted by nickname, and quotes are
 * tagged with the requested base currency before reaching the caller.
 */
package com.valnonix.mobilebankingkit.service

import app.auth.OptionalValue
import app.banking.InternationalBank
import app.banking.InternationalTransferReceipt
import app.util.Cache
import com.valnonix.mobilebankingkit.api.InternationalTransferApi
import com.valnonix.mobilebankingkit.api.request.imt.DeleteFavouriteRequest
import com.valnonix.mobilebankingkit.api.request.imt.ExchangeRateRequest
import com.valnonix.mobilebankingkit.api.request.imt.FindABankRequest
import com.valnonix.mobilebankingkit.api.request.imt.UpdateFavouriteRequest
import com.valnonix.mobilebankingkit.model.imt.Country
import com.valnonix.mobilebankingkit.model.imt.Currency
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.model.imt.Quote
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InternationalTransferService internal constructor(
  private val api: InternationalTransferApi
) {

  fun deleteFavourite(deleteFavouriteRequest: DeleteFavouriteRequest): Completable =
    api.deleteFavourite(deleteFavouriteRequest)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  fun findABank(findABankRequest: FindABankRequest): Single<List<InternationalBank>> {
    return api.findABank(findABankRequest)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Checks cache validity on subscription. Only when the cache is not valid does it fetch
   * countries and store them sorted by name; in both cases it then emits what the cache holds.
   * Because the cache read comes after andThen, a failed fetch ends the stream with that error and
   * emits no list.
   */
  fun getCountries(): Single<List<Country>> {
    return Single.fromCallable(countryCache::isValid)
      .flatMapCompletable { cachedCountries ->
        when (cachedCountries) {
          true -> Completable.complete()
          else -> api.countries().flatMapCompletable(CountryCacheLoader)
        }
      }
      .andThen(Single.fromCallable(countryCache::get))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Reads the cache directly and never fetches; returns null when no cached country has this code.
   */
  fun findCountryByCode(code: String?): Country? = countryCache.get().find { it.code == code }

  fun getExchangeRate(
    exchangeRateRequest: ExchangeRateRequest
  ): Single<Quote> {
    return api.getExchangeRate(exchangeRateRequest)
      .map(QuoteBaseCurrencyMapper(exchangeRateRequest))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Goes through getCountries, so it may make a network request when the cache is not valid before
   * CountryByCodeFinder runs.
   */
  fun findCountry(code: String?): Single<OptionalValue<Country>> {
    return getCountries()
      .map(CountryByCodeFinder(code))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  fun getSavedFavourites(): Single<List<InternationalSavedFavourite>> {
    return api.savedTransactions()
      .map(FavouriteSorter)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * True only when the bank country code is "CA" and the quote's target currency is "CAD"; a match
   * on just one of them gives false.
   */
  fun isCanadianDollarTransfer(internationalTransfer: InternationalTransfer): Boolean {
    return internationalTransfer.financialBankDetails.countryCode == "CA" &&
      internationalTransfer.quote.toCurrencyCode == "CAD"
  }

  fun isNewZealandDollarTransfer(internationalTransfer: InternationalTransfer): Boolean {
    return internationalTransfer.financialBankDetails.countryCode == "NZ" &&
      internationalTransfer.quote.toCurrencyCode == "NZD"
  }

  fun postTransfer(
    internationalTransfer: InternationalTransfer
  ): Single<InternationalTransferReceipt> {
    return api.postInternationalTransfer(internationalTransfer)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  fun updateFavourite(updateFavouriteRequest: UpdateFavouriteRequest): Completable =
    api.updateFavourite(updateFavouriteRequest)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  companion object {

    // Lazily created singleton; @Volatile makes the assignment visible to other threads.
    @Volatile
    private var instance: InternationalTransferService? = null
    private val currencyCache = Cache<List<Currency>>(listOf())
    // Held in the companion, so cached countries outlive any single service instance; in this
    // class they are cleared only through reset.
    private val countryCache = Cache<List<Country>>(listOf())

    // Lets CountryCacheLoader store the sorted list into the same cache that getCountries reads.
    internal fun getCountryCache(): Cache<List<Country>> = countryCache

    private fun setInstance(instance: InternationalTransferService) {
      Companion.instance = instance
    }

    @Synchronized
    fun getInstance(): InternationalTransferService {
      // The check runs under @Synchronized, so concurrent first calls build only one instance, and
      // every later call returns it.
      if (instance == null) {
        val api = ServiceBuilder
          .createService(ApiEnvironment.DA_DV3)
          .create(InternationalTransferApi::class.java)
        setInstance(InternationalTransferService(api))
      }

      return instance!!
    }

    // Empties both caches but keeps the singleton instance and its API.
    fun reset() {
      currencyCache.clear()
      countryCache.clear()
    }
  }
}
