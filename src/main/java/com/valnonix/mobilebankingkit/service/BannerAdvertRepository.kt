/*
 * Supplies banner adverts and dashboard adverts, and caches the banner list as JSON in
 * SharedPreferences under the key "banneradverts". refreshAdverts fetches from advertApi and saves
 * the result, which getCachedAdverts can later read back. getDashboardAdverts picks its source
 * from the feature toggles: the Parse API when that toggle is on, otherwise the Firestore
 * "DashboardAdvert" collection, otherwise an empty list. Both network paths subscribe on the io
 * scheduler and deliver on the main thread. getInstance builds one shared instance on first use,
 * so the SharedPreferences passed on later calls is ignored.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.SingleEmitter
import advert.BannerAdvert
import advert.DashboardAdvert
import android.content.SharedPreferences
import app.data.FeatureToggles
import app.model.alert.Alignment
import app.model.alert.VerticalAlignment
import com.valnonix.mobilebankingkit.api.BannerAdvertApi
import com.valnonix.mobilebankingkit.api.ParseApi
import com.valnonix.mobilebankingkit.api.response.firestore.FirestoreDashboardAdvert
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class BannerAdvertRepository(
    private val advertApi: BannerAdvertApi,
    private val parseApi: ParseApi,
    private val sharedPreferences: SharedPreferences,
    private val configProvider: FeatureToggles
) {

    /**
     * Gson needs a concrete TypeToken subclass to keep the element type List<BannerAdvert> at
     * runtime; without it, cached items would not come back as BannerAdvert.
     */
    class BannerAdvertListType : TypeToken<List<BannerAdvert>>()

    /**
     * saveAdverts runs in doOnSuccess on the io thread before the switch to main, so the cache is
     * written before subscribers get the list; a failed request saves nothing and leaves the old
     * cache.
     */
    fun refreshAdverts(): Single<List<BannerAdvert>> =
        advertApi.adverts()
            .doOnSuccess { saveAdverts(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    fun getDashboardAdverts(): Single<List<DashboardAdvert>> {
        // Branch order matters: when both toggles are on, Parse wins and Firestore is never
        // queried.
        return when {
            configProvider.isParseEnabled() ->
                apiAdverts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            configProvider.isMenuEnabled() ->
                firestoreAdverts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            else -> Single.just(emptyList())
        }
    }

    /**
     * An empty refresh removes the key in saveAdverts, so both "never refreshed" and "last refresh
     * was empty" return a new empty list here.
     */
    fun getCachedAdverts(): List<BannerAdvert> =
        if (sharedPreferences.contains("banneradverts")) {
            val type = BannerAdvertListType().type
            GsonBuilder()
                .create()
                .fromJson(sharedPreferences.getString("banneradverts", null), type)
        } else {
            arrayListOf()
        }

    /**
     * A Single takes only its first result, so only the first snapshot the listener delivers
     * reaches the subscriber; RxJava ignores later snapshots.
     */
    private fun firestoreAdverts(): Single<List<DashboardAdvert>> {
        val fbInstance = FirebaseFirestore.getInstance()

        return Single.create<List<DashboardAdvert>> { emitter ->
            listenDashboardAdverts(fbInstance, emitter)
        }
    }

    private fun apiAdverts(): Single<List<DashboardAdvert>> =
        parseApi.dashboardAdverts()
            .map { tradeOfferResponse ->
                val appId = configProvider.getApplicationId()

                // Keeps only adverts whose applicationId matches the configured one ignoring case,
                // so "Abc" matches "ABC"; imageUrl is null when an advert has no parseImage.
                tradeOfferResponse.dashboardAdverts
                    .filter { it.applicationId.equals(appId, ignoreCase = true) }
                    .map { DashboardAdvert(
                        applicationId = it.applicationId,
                        objectId = it.objectId,
                        verticalAlignment = it.verticalAlignment,
                        horizontalAlignment = it.horizontalAlignment,
                        title = it.title,
                        subTitle = it.subTitle,
                        advertUrl = it.advertURL,
                        imageUrl = it.parseImage?.url,
                        order = it.order
                    ) }
            }

    private fun saveAdverts(advertList: List<BannerAdvert>) {
        // Removing the key rather than storing "[]" keeps the contains check in getCachedAdverts
        // as the single test for "nothing cached".
        if (advertList.isEmpty()) {
            sharedPreferences.edit().remove("banneradverts").apply()
        } else {
            val jsonOutput = GsonBuilder().create().toJson(advertList)

            sharedPreferences.edit()
                .putString("banneradverts", jsonOutput)
                .apply()
        }
    }

    companion object {
        @Volatile
        private var instance: BannerAdvertRepository? = null

        private fun listenDashboardAdverts(
            fbInstance: FirebaseFirestore,
            emitter: SingleEmitter<List<DashboardAdvert>>
        ) {
            val registration = fbInstance
                .collection("DashboardAdvert")
                .addSnapshotListener { querySnapshot, firebaseFirestoreException ->
                    onDashboardSnapshot(emitter, querySnapshot, firebaseFirestoreException)
                }
            // Disposing the Single removes the Firestore listener, so no listener outlives its
            // subscriber.
            emitter.setCancellable { registration.remove() }
        }

        private fun onDashboardSnapshot(
            emitter: SingleEmitter<List<DashboardAdvert>>,
            querySnapshot: QuerySnapshot?,
            firebaseFirestoreException: FirebaseFirestoreException?
        ) {
            val dashboardAdverts = arrayListOf<DashboardAdvert>()

            // On an error or a missing snapshot the empty list is still emitted, so subscribers
            // get an empty result rather than an error.
            if (firebaseFirestoreException != null || querySnapshot == null) {
                Timber.e(firebaseFirestoreException)
            } else {
                for (document in querySnapshot) {
                    val docAdvert = document.toObject(FirestoreDashboardAdvert::class.java)

                    dashboardAdverts.add(
                        DashboardAdvert(
                            applicationId = docAdvert.applicationId,
                            objectId = docAdvert.objectId,
                            verticalAlignment = VerticalAlignment.fromCode(docAdvert.verticalAlignment ?: 0),
                            horizontalAlignment = Alignment.fromCode(docAdvert.horizontalAlignment ?: 0),
                            title = docAdvert.title,
                            subTitle = docAdvert.subTitle,
                            advertUrl = docAdvert.advertURL,
                            imageUrl = docAdvert.image,
                            order = docAdvert.order
                        ))
                }

            }

            // Emit only while the subscriber is still attached
            if (!emitter.isDisposed()) {
                emitter.onSuccess(dashboardAdverts)
            }
        }

        @Synchronized
        fun getInstance(sharedPreferences: SharedPreferences): BannerAdvertRepository {
            if (instance == null) {
                val advertApi = ServiceBuilder
                    .createService(ApiEnvironment.DA_DV3)
                    .create(BannerAdvertApi::class.java)
                val parseApi = ServiceBuilder
                    .createService(ApiEnvironment.PARSE)
                    .create(ParseApi::class.java)
                val configProvider = FeatureToggles.getInstance()

                instance = BannerAdvertRepository(
                    advertApi = advertApi,
                    parseApi = parseApi,
                    sharedPreferences = sharedPreferences,
                    configProvider = configProvider)
            }

            return instance!!
        }
    }
}
