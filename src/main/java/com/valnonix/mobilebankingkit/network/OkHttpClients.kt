/*
 * Keeps one lazily built OkHttpClient per ApiEnvironment and attaches an interceptor that adds the
 * headers each backend expects. clientFor returns the cached client when one exists. Otherwise it
 * builds a client with a 10 second connect timeout and a 60 second read timeout, stores it in the
 * matching field and returns it. PARSE requests get the Parse application and client keys, and
 * ENGAGE requests get a tenant header. DA_DV3 and LOCATION requests get the API key, content
 * headers and user tokens.
 */
package com.valnonix.mobilebankingkit.network

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.service.ApiEnvironment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object OkHttpClients {
    private var daDv3Client: OkHttpClient? = null
    private var parseClient: OkHttpClient? = null
    private var locationClient: OkHttpClient? = null
    private var engageClient: OkHttpClient? = null
    private val appConfig = FeatureToggles.getInstance()

    fun clientFor(serverType: ApiEnvironment): OkHttpClient {
        when (serverType) {
            ApiEnvironment.DA_DV3 -> daDv3Client?.let { return it }
            ApiEnvironment.PARSE -> parseClient?.let { return it }
            ApiEnvironment.LOCATION -> locationClient?.let { return it }
            ApiEnvironment.ENGAGE -> engageClient?.let { return it }
        }
        val httpClient = OkHttpClient.Builder()
        httpClient.connectTimeout(10, TimeUnit.SECONDS)
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        // serverType is captured when the client is built, so each cached client uses its own
        // header branch for every request it sends.
        httpClient.addInterceptor(Interceptor { chain ->
            when (serverType) {
                ApiEnvironment.PARSE -> addParseHeaders(chain)
                ApiEnvironment.ENGAGE -> addTenantHeader(chain)
                else -> addAuthHeaders(chain)
            }
        })
        val client = httpClient.build()
        when (serverType) {
            ApiEnvironment.DA_DV3 -> daDv3Client = client
            ApiEnvironment.PARSE -> parseClient = client
            ApiEnvironment.LOCATION -> locationClient = client
            ApiEnvironment.ENGAGE -> engageClient = client
        }
        return client
    }

    private fun addAuthHeaders(chain: Interceptor.Chain): Response {
        // Runs for every DA_DV3 and LOCATION request; the session is renewed before the tokens are
        // read, so the headers below carry the values after renewal.
        val userService = ServiceLocator.createUserService()
        userService.renewSession()
        val builder = chain.request()
            .newBuilder()
            .addHeader(
                "MP-API-KEY", appConfig.apiKey
            )
            .addHeader(
                "Accept",
                "application/json, text/javascript, */*"
            )
            .addHeader("Connection", "keep-alive")
            .addHeader("Content-Type", "application/json; charset=utf-8")
        // The auth and device headers are added only when the user service returns non-null
        // values, so a request can go out without them.
        val authToken = userService.getRefreshToken()
        if (authToken != null) {
            builder.addHeader("MP-AUTH-TOKEN", authToken)
        }
        val deviceId = userService.getDeviceToken()
        if (deviceId != null) {
            builder.addHeader("MP-DEVICE-ID", deviceId)
        }
        return chain.proceed(builder.build())
    }

    private fun addTenantHeader(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("X-Tenant-ID", appConfig.tenantId)
                .build()
        )
    }

    private fun addParseHeaders(chain: Interceptor.Chain): Response {
        val builder = chain.request()
            .newBuilder()
        return chain.proceed(
            builder.addHeader(
                "X-Parse-Application-Id",
                appConfig.parseApplicationId
            )
                .addHeader("X-Parse-Client-Key", appConfig.parseClientKey)
                .build()
        )
    }
}
