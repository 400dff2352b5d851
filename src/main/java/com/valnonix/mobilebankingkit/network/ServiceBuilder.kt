/*
 * Creates Retrofit instances for the four ApiEnvironment backends, pairing each with its cached
 * OkHttpClient from OkHttpClients and its base URL from FeatureToggles. ENGAGE uses a converter
 * that knows only the date types. The other three use the full Gson from gson(), which also
 * resolves payee subtypes. Both converter properties are getters, so each access builds a fresh
 * GsonConverterFactory, and createService builds a new Retrofit on every call. Callers that want
 * to reuse one should keep the returned instance.
 */
package com.valnonix.mobilebankingkit.network

import app.data.FeatureToggles
import markers.MarkerTypeAdapterFactory
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAliasPayee
import com.valnonix.mobilebankingkit.service.ApiEnvironment
import com.valnonix.mobilebankingkit.utils.autovalue.adapter.StringAdapter
import com.valnonix.mobilebankingkit.utils.serializer.DateDeserializer
import com.valnonix.mobilebankingkit.utils.serializer.LocalDateTimeAdapter
import com.valnonix.mobilebankingkit.utils.serializer.LocalDateTypeAdapter
import com.valnonix.mobilebankingkit.utils.serializer.ZonedDateTimeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import java.util.Date
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceBuilder {

    // Only the date adapters, without the payee subtype handling
    private val dateGsonFactory: GsonConverterFactory
        get() = GsonConverterFactory.create(
                GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter())
                        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter())
                        .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter())
                        .create())

    /**
     * Recomputed on each read, so every Retrofit built below gets its own converter and its own
     * Gson.
     */
    private val gsonFactory: GsonConverterFactory
        get() = GsonConverterFactory.create(
                gson())

    fun gson(): Gson {
        // When deserializing a ManageGenericPayee, the JSON "Type" field picks the subclass: "1"
        // gives ManageNppAliasPayee, "2" ManageNppAccountPayee and "3" ManageBPayPayee.
        // Serializing one of these subclasses writes its label into "Type".
        val factory = RuntimeTypeAdapterFactory.of(ManageGenericPayee::class.java, "Type")
                .registerSubtype(ManageNppAccountPayee::class.java, "2")
                .registerSubtype(ManageNppAliasPayee::class.java, "1")
                .registerSubtype(ManageBPayPayee::class.java, "3")

        // Builds a new Gson on each call. Besides the payee factory, it registers
        // MarkerTypeAdapterFactory, a String adapter and the same four date adapters as
        // dateGsonFactory. It is public, so code outside the Retrofit path can use the same setup.
        return GsonBuilder()
                .registerTypeAdapterFactory(MarkerTypeAdapterFactory())
                .registerTypeAdapterFactory(factory)
                .registerTypeAdapter(String::class.java, StringAdapter())
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter())
                .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter())
                .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter())
                .create()
    }

    fun createService(serverType: ApiEnvironment): Retrofit {
        // The OkHttpClient comes from the cache first, so the header interceptor chosen for
        // serverType applies to whichever Retrofit is built below.
        val client = OkHttpClients.clientFor(serverType)
        return when (serverType) {
            ApiEnvironment.DA_DV3 ->
            Retrofit.Builder()
                    .baseUrl(FeatureToggles.getInstance().daDv3Url)
                    .addConverterFactory(gsonFactory)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client).build()

            ApiEnvironment.PARSE -> Retrofit.Builder()
                    .baseUrl(FeatureToggles.getInstance().parseUrl)
                    .addConverterFactory(gsonFactory)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client).build()

            ApiEnvironment.LOCATION -> Retrofit.Builder()
                    .baseUrl(FeatureToggles.getInstance().locationUrl)
                    .addConverterFactory(gsonFactory)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client).build()

            // ENGAGE responses go through dateGsonFactory, so the payee subtypes and the String
            // adapter are not applied to them.
            ApiEnvironment.ENGAGE ->
            Retrofit.Builder()
                    .baseUrl(FeatureToggles.getInstance().engageUrl)
                    .addConverterFactory(dateGsonFactory)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client).build()
        }
    }
}
