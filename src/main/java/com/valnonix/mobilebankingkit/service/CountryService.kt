/*
 * Reads country names from a bundled JSON asset once, when an instance is built, and serves them
 * as a Flow. It also serves tax countries from a cache held in the companion, going to the API
 * only when that cache reports it is not valid. getInstance builds one instance lazily under a
 * lock. reloadCountries clears the shared tax-country cache that getCountriesForTax reads.
 */
package com.valnonix.mobilebankingkit.service

import org.apache.commons.io.IOUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import android.os.Build
import app.util.Cache
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.api.CountryApi
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.tax.TaxCountry

class CountryService(
    private val countryApi: CountryApi,
) {
    companion object Factory {
        @Volatile
        private var instance: CountryService? = null

        @Synchronized
        fun getInstance(): CountryService {
            // The check and the assignment both run under @Synchronized, so at most one instance
            // is built. The @Volatile field lets other threads see the assignment.
            if (instance == null) {
                val retrofit = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                val countryApi = retrofit.create(CountryApi::class.java)
                instance = CountryService(countryApi)
            }
            // The value is non-null here: either it existed already or it was just assigned under
            // the same lock.
            return instance!!
        }

        /**
         * The cache sits in the companion, so every instance shares it and it outlives any one
         * instance.
         */
        private val countryCache = Cache<List<TaxCountry>>(emptyList(), 300_000)

        fun reloadCountries() {
            countryCache.clear()
        }
    }

    private var countries: List<String> = mutableListOf()

    init {
        try {
            // The asset is read one of two ways depending on API level. Above N_MR1 it goes
            // through IOUtils.toString with "utf-8"; otherwise the whole stream is read as UTF-8 text and
            // closed by use.
            val json = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                BankingApplication.getInstance().assets.open("countries.json").use { IOUtils.toString(it, "utf-8") }
            } else {
                val inputStream = BankingApplication.getInstance().assets.open("countries.json")
                val streamReader = inputStream.bufferedReader()
                streamReader.use { it.readText() }
            }

            val gson = Gson()
            // The field is replaced only when reading and parsing both succeed.
            countries = gson.fromJson(json, countries.javaClass)
        } catch (exception: Exception) {
            // The list stays empty when the asset can't be read or parsed
        }
    }

    /**
     * Each collection emits one copy of the current list, so collectors never hold the field
     * itself.
     */
    fun getCountryList(): Flow<List<String>> = flow {
        emit(countries.toList())
    }

    /**
     * isValid is checked on the io thread when the Single is subscribed. For example, on the first
     * call the cache is empty and not valid, so the API is called, the result is put, and get
     * returns it. A later call that finds the cache valid makes no request. An API error ends the
     * Single with that error and leaves the cache untouched.
     */
    fun getCountriesForTax(): Single<List<TaxCountry>> {
        val saveCompletable = countryApi.getCountriesForTax()
            .flatMapCompletable(CountryCacheSaver)

        // Cached countries are served while valid; otherwise they are fetched and cached first
        val getCacheOrApiCompletable = Single
            .fromCallable { countryCache.isValid() }
            .flatMapCompletable(TaxCheckMapper(saveCompletable))
            .andThen(Single.fromCallable { countryCache.get() })

        return getCacheOrApiCompletable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Completable.fromAction delays the put until the Completable is subscribed, so the cache is
     * written only after the API emits.
     */
    private object CountryCacheSaver : Function<List<TaxCountry>, CompletableSource> {
        override fun apply(response: List<TaxCountry>): CompletableSource = buildSaveCompletable(response)

        private fun buildSaveCompletable(response: List<TaxCountry>): CompletableSource {
            return Completable.fromAction { saveCountries(response) }
        }

        private fun saveCountries(list: List<TaxCountry>) {
            countryCache.put(list)
        }
    }

    /**
     * saveCompletable is only returned, not subscribed, so the API request starts only when the
     * cache is found not valid.
     */
    private class TaxCheckMapper(private val saveCompletable: Completable) :
        Function<Boolean, CompletableSource> {
        override fun apply(valid: Boolean): CompletableSource = chooseSaveOrCache(valid)

        private fun chooseSaveOrCache(valid: Boolean): CompletableSource {
            return if (valid) Completable.complete() else saveCompletable
        }
    }
}
