/*
 * Supplies the app configuration from one in-memory cache shared by all callers. observeConfig
 * fills the cache only when it is empty, using either ConfigurationApi or DefaultConfiguration
 * depending on the local override flag, and then emits the cached value. getConfig reads the cache
 * synchronously. clearCache empties it so the next observeConfig loads again.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.config.DAConfiguration
import data.DefaultConfiguration
import com.valnonix.mobilebankingkit.api.ConfigurationApi
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import io.reactivex.Completable
import io.reactivex.Single
import app.util.Cache

/**
 * Service layer to handle configuration API calls.
 *
 */
class ConfigurationService(private val api: ConfigurationApi) {

    companion object {

        @Volatile
        private var instance: ConfigurationService? = null

        // Initialize Caches. Single instance of caches for read operations.
        private val configCache = Cache(DAConfiguration())

        /**
         * Singleton constructor implementation.
         */
        @Synchronized
        fun getInstance(): ConfigurationService {

            if (instance == null) {
                val backend = ApiEnvironment.DA_DV3
                val retrofit = ServiceBuilder.createService(backend)
                val api = retrofit.create(ConfigurationApi::class.java)
                instance = ConfigurationService(api)
            }

                return instance!!
            }

        fun clearCache() {
            configCache.clear()
        }
    }

    /**
     * One entry point API endpoint to either load memory cache, local offline data or API object.
     */
    fun observeConfig(): Single<DAConfiguration> {
            // The cache check runs inside the Single, so it happens on the io scheduler at
            // subscription time, not when observeConfig is called.
            return Single.fromCallable { configCache.isCached() }
                .flatMapCompletable { isCached ->
                    if (isCached) {
                        Completable.complete()
                    } else if (DefaultConfiguration.isLocalOverride()) {
                        api.configuration().flatMapCompletable { config ->
                            Completable.fromAction {
                                configCache.put(config)
                            }
                        }
                    } else {
                        Completable.fromAction {
                            configCache.put(DefaultConfiguration.getConfig())
                        }
                    }
                }
                .andThen(Single.fromCallable { configCache.get() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     *  Synchronous retrieval of cached data.
     */
    fun getConfig(): DAConfiguration {
        // This does not trigger a load, so callers that need loaded data should run observeConfig
        // first.
        return configCache.get()
    }
}
