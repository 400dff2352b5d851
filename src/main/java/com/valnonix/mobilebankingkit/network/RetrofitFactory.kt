/*
 * Builds a Retrofit service for any base URL, creating a new OkHttpClient on every call rather
 * than using the cached clients in OkHttpClients.
 */
package com.valnonix.mobilebankingkit.network

import com.valnonix.mobilebankingkit.utils.serializer.DateDeserializer
import com.valnonix.mobilebankingkit.utils.serializer.LocalDateTimeAdapter
import com.valnonix.mobilebankingkit.utils.serializer.LocalDateTypeAdapter
import com.valnonix.mobilebankingkit.utils.serializer.ZonedDateTimeAdapter
import com.google.gson.GsonBuilder
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    /**
     * The default converter handles only the four date types, with no payee subtype or String
     * adapter, like the date-only converter in ServiceBuilder.
     */
    fun <T> create(
        baseUrl: String,
        type: Class<T>,
        dynamicTenants: ((Interceptor.Chain) -> Response)? = null,
        gsonFactory: GsonConverterFactory = GsonConverterFactory.create(
            GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter())
                .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter())
                .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter())
                .create()
        )
    ): T {
        val httpClient = OkHttpClient.Builder()
        httpClient.connectTimeout(10, TimeUnit.SECONDS)
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        // When given, dynamicTenants is the client's only interceptor and must call chain.proceed
        // itself to return a Response; without it, requests go out with no added headers.
        dynamicTenants?.let {
            httpClient.addInterceptor(Interceptor {
                dynamicTenants.invoke(it)
            })
        }
        // Both Rx call adapters are registered, and Retrofit uses the first factory that accepts a
        // method's return type. RxJava 3 types are served by the first factory, and RxJava 2 types
        // fall through to the second.
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(gsonFactory)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        return builder.client(httpClient.build()).build().create(type)
    }

}
