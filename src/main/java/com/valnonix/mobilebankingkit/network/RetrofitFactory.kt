package com.valnonix.mobilebankingkit.network

import Gf.g_2
import Gf.h_2
import Gf.u_2
import Mf.M_2
import com.valnonix.mobilebankingkit.utils.serializer.DateDeserializer
import com.valnonix.mobilebankingkit.utils.serializer.LocalDateTimeAdapter
import com.valnonix.mobilebankingkit.utils.serializer.LocalDateTypeAdapter
import com.valnonix.mobilebankingkit.utils.serializer.ZonedDateTimeAdapter
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object RetrofitFactory {
    fun <T> create(
        baseUrl: String,
        type: Class<T>,
        dynamicTenants: ((Interceptor.Chain) -> Response)? = null,
        gsonFactory: Nf.a_2 = Nf.a_2.f(
            com.google.gson.GsonBuilder()
            .d(Date::class.java, DateDeserializer())
                .d(g_2::class.java, LocalDateTypeAdapter())
                .d(h_2::class.java, LocalDateTimeAdapter())
                .d(u_2::class.java, ZonedDateTimeAdapter())
                .create()
        )
    ): T {
        val httpClient = OkHttpClient.Builder()
        // 10 s to connect, 60 s to read. These match the values in OkHttpClients.
        httpClient.connectTimeout(10, TimeUnit.SECONDS)
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        // When given, the lambda replaces the interceptor step, so it must call chain.proceed
        // itself and return the resulting Response.
        dynamicTenants?.let {
            httpClient.addInterceptor(Interceptor {
                dynamicTenants.invoke(it)
            })
        }
        val builder = M_2.b_2()
            .c(baseUrl)
            .b(gsonFactory)
            .a(zd.g_2.d())
        return builder.g(httpClient.build()).e().b(type)
    }

}
