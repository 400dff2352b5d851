package com.valnonix.mobilebankingkit.network

import Gf.g_2
import Gf.h_2
import Gf.u_2
import Mf.M_2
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
import com.valnonix.mobilebankingkit.utils.serializer.RuntimeTypeAdapterFactory
import com.valnonix.mobilebankingkit.utils.serializer.ZonedDateTimeAdapter
import com.google.gson.Gson
import java.util.Date

object ServiceBuilder {

    // Only the date adapters, without the payee subtype handling
    private val dateGsonFactory: Nf.a_2
        get() = Nf.a_2.f(
                com.google.gson.GsonBuilder()
                        .d(Date::class.java, DateDeserializer())
                        .d(g_2::class.java, LocalDateTypeAdapter())
                        .d(h_2::class.java, LocalDateTimeAdapter())
                        .d(u_2::class.java, ZonedDateTimeAdapter())
                        .create())

    /**
     * This getter rebuilds via gson() on every access, so every service gets its own payee-aware
     * instance.
     */
    private val gsonFactory: Nf.a_2
        get() = Nf.a_2.f(
                gson())

    fun gson(): Gson {
        // The "Type" field selects the payee subtype: "1" alias, "2" account, "3" BPay. Other
        // values fall outside these registrations.
        val factory = RuntimeTypeAdapterFactory.of(ManageGenericPayee::class.java, "Type")
                .registerSubtype(ManageNppAccountPayee::class.java, "2")
                .registerSubtype(ManageNppAliasPayee::class.java, "1")
                .registerSubtype(ManageBPayPayee::class.java, "3")

        return com.google.gson.GsonBuilder()
                .g(MarkerTypeAdapterFactory())
                .registerTypeAdapterFactory(factory)
                .d(String::class.java, StringAdapter())
                .d(Date::class.java, DateDeserializer())
                .d(g_2::class.java, LocalDateTypeAdapter())
                .d(h_2::class.java, LocalDateTimeAdapter())
                .d(u_2::class.java, ZonedDateTimeAdapter())
                .create()
    }

    /**
     * The client comes from the OkHttpClients cache, so headers and timeouts depend only on
     * serverType, not on this builder.
     */
    fun createService(serverType: ApiEnvironment): M_2 {
        val client = OkHttpClients.clientFor(serverType)
        return when (serverType) {
            ApiEnvironment.DA_DV3 ->
            M_2.b_2()
                    .c(FeatureToggles.instance.daDv3Url)
                    .b(gsonFactory)
                    .a(zd.g_2.d())
                    .g(client).e()

            ApiEnvironment.PARSE -> M_2.b_2()
                    .c(FeatureToggles.instance.parseUrl)
                    .b(gsonFactory)
                    .a(zd.g_2.d())
                    .g(client).e()

            ApiEnvironment.LOCATION -> M_2.b_2()
                    .c(FeatureToggles.instance.locationUrl)
                    .b(gsonFactory)
                    .a(zd.g_2.d())
                    .g(client).e()

            // ENGAGE alone uses the date-only factory, so its responses skip the payee subtype and
            // String handling that the other environments get.
            ApiEnvironment.ENGAGE ->
            M_2.b_2()
                    .c(FeatureToggles.instance.engageUrl)
                    .b(dateGsonFactory)
                    .a(zd.g_2.d())
                    .g(client).e()
        }
    }
}
