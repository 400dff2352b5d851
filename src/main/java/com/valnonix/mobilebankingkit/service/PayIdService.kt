package com.valnonix.mobilebankingkit.service

import Md.b_2
import Md.p_2
import android.content.SharedPreferences
import app.data.FeatureToggles
import app.status2.ContactType
import cache.Cache
import cache.MapCache
import com.valnonix.mobilebankingkit.api.PayIdApi
import com.valnonix.mobilebankingkit.api.RuleApi
import com.valnonix.mobilebankingkit.api.request.payid.PayIdAvailabilityRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdDeregisterRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdDisableRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdDisputeRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdEnableRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdQuickRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdRegisterRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdRequestPortRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdSendCodeRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdUpdateRequest
import com.valnonix.mobilebankingkit.api.request.payid.PayIdValidNamesRequest
import com.valnonix.mobilebankingkit.api.response.payid.PayIdAvailabilityResponse
import com.valnonix.mobilebankingkit.api.response.payid.PayIdQuickResponse
import com.valnonix.mobilebankingkit.api.response.rule.RuleType
import com.valnonix.mobilebankingkit.model.payid.PayId
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import fe.a_2

class PayIdService(
    private val payIdApi: PayIdApi,
    private val ruleApi: RuleApi,
    private val sharedPreferences: SharedPreferences,
    private val configProvider: FeatureToggles,
    private val auditLocationService: LocationService
) {

    companion object {

        /**
         * These caches live in the companion object, so every PayIdService shares them and
         * clearAllCaches resets them for all.
         */
        private val shortnameCache: MapCache<String, ArrayList<String>> = MapCache(ArrayList())
        private val payIdCache: Cache<ArrayList<PayId>> = Cache(ArrayList())
        private val verifiedCache: Cache<Boolean> = Cache(false)
        private val quickResponseCache: Cache<PayIdQuickResponse> = Cache(PayIdQuickResponse())

        @Volatile
        private var instance: PayIdService? = null

        @Synchronized
        fun getInstance(
            sharedPreferences: SharedPreferences,
            auditLocationService: LocationService
        ): PayIdService {
            // Only the first call builds the service; later calls get the same instance and their
            // sharedPreferences and auditLocationService are ignored.
            instance ?: run {
                val payIdApi =
                    ServiceBuilder.createService(BackendType.DA_DV3).b(PayIdApi::class.java)
                val ruleApi =
                    ServiceBuilder.createService(BackendType.DA_DV3).b(RuleApi::class.java)
                instance = PayIdService(
                    payIdApi,
                    ruleApi,
                    sharedPreferences,
                    FeatureToggles.instance,
                    auditLocationService
                )
            }
            return instance!!
        }

        fun clearAllCaches() {
            shortnameCache.invalidate()
            payIdCache.invalidate()
            verifiedCache.invalidate()
            quickResponseCache.invalidate()
        }

    }

    fun checkAvailability(aliasId: String): p_2<PayIdAvailabilityResponse> =
        payIdApi.checkAvailability(
            PayIdAvailabilityRequest(
                aliasId,
                null,
                auditLocationService.currentLocation()
            )
        ).x(a_2.b()).r(Ld.b_2.d())

    fun lockPayId(payId: PayId): b_2 =
        payIdApi.lock(
            PayIdDisableRequest(
                payId.alias?.identifier,
                payId.alias?.aliasType,
                auditLocationService.currentLocation()
            )
        ).i { syncIfEnabled() }.u(a_2.b()).p(
            Ld.b_2.d()
        )

    fun quickRegisterPayId(
        identifier: String?,
        shortname: String?,
        accountNumber: String?
    ): p_2<PayIdQuickResponse> {
        // The VIP token is added only when this toggle is on; otherwise the request carries null.
        val vipToken = if (configProvider.isVipTokenForQuickPayIdEnabled()) {
            ServiceLocator.createVipTokenService().currentToken()
        } else null
        return payIdApi.quickRegisterPayId(
            PayIdQuickRequest(
                identifier,
                shortname,
                accountNumber,
                vipToken,
                auditLocationService.currentLocation()
            )
        ).h {
            // Drops the cached PayId list so the next getPayIds fetches it again.
            payIdCache.invalidate()
            // Stores false for the first-registration rule result read by
            // getCanRegisterFirstPayId.
            verifiedCache.set(false)
        }.x(a_2.b()).r(Ld.b_2.d())
    }

    fun registerPayId(creationDetails: PayIdCreationDetails, code: String): b_2 {
        // The registration token has its own toggle, separate from the quick registration one.
        val vipToken = if (configProvider.isVipTokenForPayIdRegistrationEnabled()) {
            ServiceLocator.createVipTokenService().currentToken()
        } else null
        return payIdApi
            .registerPayId(
                PayIdRegisterRequest(
                    creationDetails.identifier,
                    creationDetails.type,
                    creationDetails.shortname,
                    creationDetails.accountNumber,
                    code,
                    vipToken,
                    auditLocationService.currentLocation()
                )
            )
            .i {
                payIdCache.invalidate()
                verifiedCache.set(false)
                syncIfEnabled()
            }
            .u(a_2.b())
            .p(Ld.b_2.d())
    }

    fun requestPort(payId: PayId): b_2 {
        return payIdApi.requestPort(
            PayIdRequestPortRequest(
                payId.alias?.identifier,
                payId.alias?.aliasType,
                auditLocationService.currentLocation()
            )
        ).i {
            // An empty list is left as it is; only a non-empty list is invalidated before syncing.
            if (payIdCache.get().isNotEmpty()) {
                payIdCache.invalidate()
            }
            syncIfEnabled()
        }.u(a_2.b()).p(Ld.b_2.d())
    }

    fun sendVerificationCode(aliasIdentifier: String, aliasType: ContactType): b_2 =
        payIdApi.sendVerificationCode(PayIdSendCodeRequest(aliasIdentifier, aliasType))
            .u(a_2.b()).p(Ld.b_2.d())

    fun unlockPayId(payId: PayId): b_2 =
        payIdApi.unlock(
            PayIdEnableRequest(
                payId.alias?.identifier,
                payId.alias?.aliasType,
                auditLocationService.currentLocation()
            )
        ).i { syncIfEnabled() }.u(a_2.b()).p(
            Ld.b_2.d()
        )

    fun updatePayId(payId: PayId, shortname: String, secondaryName: String?): b_2 {
        return payIdApi.update(
            PayIdUpdateRequest(
                payId.alias?.identifier,
                shortname,
                secondaryName,
                payId.alias?.aliasType,
                auditLocationService.currentLocation()
            )
        ).i {
            if (payIdCache.get().isNotEmpty()) {
                payIdCache.invalidate()
            }
            syncIfEnabled()
        }.u(a_2.b()).p(Ld.b_2.d())
    }

    fun clearCache() {
        payIdCache.invalidate()
    }

    fun deregisterPayId(payId: PayId): b_2 {
        return payIdApi.deregister(
            PayIdDeregisterRequest(
                payId.alias?.identifier,
                payId.alias?.aliasType,
                auditLocationService.currentLocation()
            )
        ).i {
            // Drops the deregistered PayId from the cached list before syncing.
            removeFromCache(payId)
            syncIfEnabled()
        }.u(a_2.b()).p(Ld.b_2.d())
    }

    fun disputePayId(
        aliasId: String,
        aliasType: ContactType?,
        reason: String?
    ): b_2 =
        payIdApi.dispute(PayIdDisputeRequest(aliasId, aliasType, reason)).u(a_2.b())
            .p(Ld.b_2.d())

    fun findPayIdByAlias(aliasId: String): PayId? {
        // Reads only the cached list and never fetches, so this returns null whenever the cache is
        // not valid, even if the alias exists on the server.
        if (payIdCache.isValid()) {
            for (payId in payIdCache.get()) {
                payId.alias?.let { alias ->
                    if (alias.identifier.matches("(\\+61)-[0-9]{9}".toRegex())) {
                        if (alias.identifier.replace("(\\+61-)".toRegex(), "0") == aliasId) {
                            return payId
                        }
                    } else if (payId.alias?.identifier == aliasId) {
                        return payId
                    }

                }
            }
        }
        return null
    }

    fun getPayIds(): p_2<ArrayList<PayId>> {
        val fetchPayIds = payIdApi.payIds().l {
            b_2.n {
                payIdCache.set(ArrayList(it))
            }
        }
        // When the cache is valid the network call is skipped; either way the result is then read
        // from payIdCache, so a fetch only shows up through the value it stored there.
        return p_2.n { payIdCache.isValid() }.l { cacheAvailable ->
            if (cacheAvailable) {
                b_2.e()
            } else {
                fetchPayIds
            }
        }.d(p_2.n { payIdCache.get() }).x(a_2.b()).r(Ld.b_2.d())
    }

    fun getQuickPayId(): p_2<PayIdQuickResponse> {
        val fetchQuickPayId = payIdApi.quickPayId()
            .l {
                b_2.n { quickResponseCache.set(it) }
            }
        return p_2.n { quickResponseCache.isValid() }
            .l { cacheAvailable ->
                if (cacheAvailable) {
                    b_2.e()
                } else {
                    fetchQuickPayId
                }
            }.d(
                p_2.n { quickResponseCache.get() }
            )
            .x(a_2.b())
            .r(Ld.b_2.d())
    }

    fun getCanRegisterFirstPayId(): p_2<Boolean> {
        val ruleValue = RuleType.MEMBER_CAN_REGISTER_FIRST_PAYID.value

        val fetchRuleMet = ruleApi.getRuleMet(ruleValue).l {
            b_2.n {
                // Only an entry for MEMBER_CAN_REGISTER_FIRST_PAYID updates the cache; if none is
                // returned, the final read gives whatever verifiedCache already held, false by
                // default.
                it.ruleMetList.forEach { ruleMet ->
                    if (ruleMet.ruleType.value == ruleValue) {
                        verifiedCache.set(ruleMet.criteriaMet)
                    }
                }
            }
        }
        return p_2.n { verifiedCache.isValid() }
            .l { cacheAvailable ->
                if (cacheAvailable) {
                    b_2.e()
                } else {
                    fetchRuleMet
                }
            }.d(p_2.n {
                verifiedCache.get()
            })
            .x(a_2.b())
            .r(Ld.b_2.d())
    }

    fun getShortnames(accountNumber: String): p_2<ArrayList<String>> {
        val fetchShortnames = payIdApi.getShortnames(PayIdValidNamesRequest(accountNumber))
            .l { response ->
                b_2.n {
                    // Un-escape each shortname before caching it
                    val sanitised = ArrayList<String>().apply {
                        response.shortnames.forEach {
                            add(O1.b_2.a(it, 0).toString())
                        }
                    }
                    shortnameCache.put(accountNumber, sanitised)
                }
            }
        // Shortnames are cached per account number, so a valid entry for one account does not skip
        // the fetch for another.
        return p_2.n { shortnameCache.isValid(accountNumber) }
            .l { cacheAvailable ->
                if (cacheAvailable) {
                    b_2.e()
                } else fetchShortnames
            }.d(p_2.n { shortnameCache.get(accountNumber) })
            .x(a_2.b())
            .r(Ld.b_2.d())
    }

    fun isVerified(): p_2<Boolean> =
        payIdApi.isVerified()
            .q { response ->
                response.isVerified == true
            }
            .x(a_2.b())
            .r(Ld.b_2.d())

    private fun removeFromCache(id: PayId) {
        (0 until payIdCache.get().size).forEach { i ->
            payIdCache.get()[i].let {
                if (it.alias?.identifier == id.alias?.identifier) {
                    payIdCache.get().removeAt(i)
                    // This return leaves removeFromCache itself, not just the lambda, so no index
                    // is read after the list has shrunk.
                    return
                }
            }
        }
    }

    /**
     * Sync with the NPP pay-to-agreements service if that feature is enabled.
     */
    private fun syncIfEnabled() {
        // The sync runs only when this toggle is on; otherwise these operations finish without it.
        if (configProvider.isNppVelnoLixEnabled()) {
            NppVelnoLixService.sync()
        }
    }

}
