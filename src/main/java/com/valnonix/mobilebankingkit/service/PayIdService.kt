/*
 * Wraps the PayId and rule network calls as Rx streams that run on the IO scheduler and deliver
 * their results on the Android main thread. Four caches live in the companion object, so every
 * instance shares them: the PayId list, the quick-register response, the first-PayId rule result,
 * and shortnames keyed by account number. Each getter first checks its cache and runs the network
 * fetch only when the cache is invalid, then reads the value back from the cache. Mutating calls
 * clear or edit the PayId cache when they complete and then call syncIfEnabled. Most request
 * bodies also carry the last known geolocation.
 */
package com.valnonix.mobilebankingkit.service

import androidx.core.text.HtmlCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import android.content.SharedPreferences
import app.data.FeatureToggles
import app.status2.ContactType
import app.util.Cache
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
import io.reactivex.schedulers.Schedulers

/**
 * The dependencies come in through the constructor, so tests can pass in fakes, while getInstance
 * wires the real APIs. The cached state is held in the companion object, not in the instance.
 */
class PayIdService(
    private val payIdApi: PayIdApi,
    private val ruleApi: RuleApi,
    private val sharedPreferences: SharedPreferences,
    private val configProvider: FeatureToggles,
    private val auditLocationService: LocationService
) {

    companion object {

        /**
         * Stores one list of shortnames for each account number, and getShortnames checks each
         * account's entry on its own.
         */
        private val shortnameCache: MapCache<String, ArrayList<String>> = MapCache(ArrayList())
        private val payIdCache: Cache<ArrayList<PayId>> = Cache(ArrayList())
        private val verifiedCache: Cache<Boolean> = Cache(false)
        private val quickResponseCache: Cache<PayIdQuickResponse> = Cache(PayIdQuickResponse())

        /**
         * Volatile makes a finished assignment visible to threads that read the field outside the
         * synchronized getInstance.
         */
        @Volatile
        private var instance: PayIdService? = null

        /**
         * Only the first call builds the service. Later calls return that same instance and ignore
         * their sharedPreferences and auditLocationService arguments.
         */
        @Synchronized
        fun getInstance(
            sharedPreferences: SharedPreferences,
            auditLocationService: LocationService
        ): PayIdService {
            instance ?: run {
                val payIdApi =
                    ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(PayIdApi::class.java)
                val ruleApi =
                    ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(RuleApi::class.java)
                instance = PayIdService(
                    payIdApi,
                    ruleApi,
                    sharedPreferences,
                    FeatureToggles.getInstance(),
                    auditLocationService
                )
            }
            // This is non-null here, because either the field was already set or the run block
            // above just assigned it.
            return instance!!
        }

        /**
         * Clears all four shared caches, and does not depend on any instance having been built.
         */
        fun clearAllCaches() {
            shortnameCache.invalidate()
            payIdCache.invalidate()
            verifiedCache.invalidate()
            quickResponseCache.invalidate()
        }

    }

    /**
     * Sends the alias with a null second field and the current geolocation. The result is not
     * cached.
     */
    fun checkAvailability(aliasId: String): Single<PayIdAvailabilityResponse> =
        payIdApi.checkAvailability(
            PayIdAvailabilityRequest(
                aliasId,
                null,
                auditLocationService.getLastKnownGeoLocation()
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Once the lock succeeds, the linked NPP cache is reset through syncIfEnabled. The cached
     * PayId list is left as it is.
     */
    fun lockPayId(payId: PayId): Completable =
        payIdApi.lock(
            PayIdDisableRequest(
                payId.alias?.identifier,
                payId.alias?.aliasType,
                auditLocationService.getLastKnownGeoLocation()
            )
        ).doOnComplete { syncIfEnabled() }.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )

    fun quickRegisterPayId(
        identifier: String?,
        shortname: String?,
        accountNumber: String?
    ): Single<PayIdQuickResponse> {
        // A VIP session token is attached only when its feature toggle is on; otherwise the
        // request sends null.
        val vipToken = if (configProvider.isVipTokenForQuickPayIdEnabled()) {
            ServiceLocator.createVipTokenService().sessionId
        } else null
        return payIdApi.quickRegisterPayId(
            PayIdQuickRequest(
                identifier,
                shortname,
                accountNumber,
                vipToken,
                auditLocationService.getLastKnownGeoLocation()
            )
        ).doOnSuccess {
            // Invalidating the list makes the next getPayIds call fetch again. The rule result is
            // overwritten with false, not invalidated.
            payIdCache.invalidate()
            verifiedCache.set(false)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun registerPayId(creationDetails: PayIdCreationDetails, code: String): Completable {
        // This uses its own toggle, separate from the quick-register toggle, to decide whether a
        // VIP session token is sent.
        val vipToken = if (configProvider.isVipTokenForPayIdRegistrationEnabled()) {
            ServiceLocator.createVipTokenService().sessionId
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
                    auditLocationService.getLastKnownGeoLocation()
                )
            )
            .doOnComplete {
                // This runs only after the server completes, so a failed registration leaves both
                // caches untouched.
                payIdCache.invalidate()
                verifiedCache.set(false)
                syncIfEnabled()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun requestPort(payId: PayId): Completable {
        return payIdApi.requestPort(
            PayIdRequestPortRequest(
                payId.alias?.identifier,
                payId.alias?.aliasType,
                auditLocationService.getLastKnownGeoLocation()
            )
        ).doOnComplete {
            // The cached list is invalidated only when it holds entries. An empty cached list is
            // left as it is.
            if (payIdCache.get().isNotEmpty()) {
                payIdCache.invalidate()
            }
            syncIfEnabled()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Neither this call nor disputePayId sends a geolocation, and neither touches any cache.
     */
    fun sendVerificationCode(aliasIdentifier: String, aliasType: ContactType): Completable =
        payIdApi.sendVerificationCode(PayIdSendCodeRequest(aliasIdentifier, aliasType))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun unlockPayId(payId: PayId): Completable =
        payIdApi.unlock(
            PayIdEnableRequest(
                payId.alias?.identifier,
                payId.alias?.aliasType,
                auditLocationService.getLastKnownGeoLocation()
            )
        ).doOnComplete { syncIfEnabled() }.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )

    /**
     * The cache handling on completion matches requestPort: the list is invalidated only if it is
     * non-empty, and then the NPP cache is reset if enabled.
     */
    fun updatePayId(payId: PayId, shortname: String, secondaryName: String?): Completable {
        return payIdApi.update(
            PayIdUpdateRequest(
                payId.alias?.identifier,
                shortname,
                secondaryName,
                payId.alias?.aliasType,
                auditLocationService.getLastKnownGeoLocation()
            )
        ).doOnComplete {
            if (payIdCache.get().isNotEmpty()) {
                payIdCache.invalidate()
            }
            syncIfEnabled()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Clears only the PayId list. The other three caches are kept.
     */
    fun clearCache() {
        payIdCache.invalidate()
    }

    fun deregisterPayId(payId: PayId): Completable {
        return payIdApi.deregister(
            PayIdDeregisterRequest(
                payId.alias?.identifier,
                payId.alias?.aliasType,
                auditLocationService.getLastKnownGeoLocation()
            )
        ).doOnComplete {
            // Removing the entry in place keeps the rest of the cached list, so this call does not
            // force a refetch.
            removeFromCache(payId)
            syncIfEnabled()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun disputePayId(
        aliasId: String,
        aliasType: ContactType?,
        reason: String?
    ): Completable =
        payIdApi.dispute(PayIdDisputeRequest(aliasId, aliasType, reason)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * This looks only in a valid cache and never calls the network. If the cache is invalid or has
     * no match, it returns null.
     */
    fun findPayIdByAlias(aliasId: String): PayId? {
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

    fun getPayIds(): Single<ArrayList<PayId>> {
        // This is only a recipe. The request is sent only if the flatMapCompletable below
        // subscribes to it, and the response is copied into a new ArrayList before it is cached.
        val fetchPayIds = payIdApi.payIds().flatMapCompletable {
            Completable.fromAction {
                payIdCache.set(ArrayList(it))
            }
        }
        // fromCallable puts off the validity check until subscription, on the IO scheduler. The
        // andThen read runs only after a cache hit or a successful fetch, so a fetch error reaches
        // the subscriber.
        return Single.fromCallable { payIdCache.isValid() }.flatMapCompletable { cacheAvailable ->
            if (cacheAvailable) {
                Completable.complete()
            } else {
                fetchPayIds
            }
        }.andThen(Single.fromCallable { payIdCache.get() }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same cache-then-fetch pattern as getPayIds, holding a single quick-register response.
     */
    fun getQuickPayId(): Single<PayIdQuickResponse> {
        val fetchQuickPayId = payIdApi.quickPayId()
            .flatMapCompletable {
                Completable.fromAction { quickResponseCache.set(it) }
            }
        return Single.fromCallable { quickResponseCache.isValid() }
            .flatMapCompletable { cacheAvailable ->
                if (cacheAvailable) {
                    Completable.complete()
                } else {
                    fetchQuickPayId
                }
            }.andThen(
                Single.fromCallable { quickResponseCache.get() }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCanRegisterFirstPayId(): Single<Boolean> {
        // The same rule value filters the response below, so only this rule's entry can update the
        // cache.
        val ruleValue = RuleType.MEMBER_CAN_REGISTER_FIRST_PAYID.value

        val fetchRuleMet = ruleApi.getRuleMet(ruleValue).flatMapCompletable {
            Completable.fromAction {
                // If no entry's rule type matches, the cache is left unchanged, and the read
                // afterwards returns whatever it already held.
                it.ruleMetList.forEach { ruleMet ->
                    if (ruleMet.ruleType.value == ruleValue) {
                        verifiedCache.set(ruleMet.criteriaMet)
                    }
                }
            }
        }
        return Single.fromCallable { verifiedCache.isValid() }
            .flatMapCompletable { cacheAvailable ->
                if (cacheAvailable) {
                    Completable.complete()
                } else {
                    fetchRuleMet
                }
            }.andThen(Single.fromCallable {
                verifiedCache.get()
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Entries are cached per account, so a hit for one account does not stop a fetch for a
     * different account.
     */
    fun getShortnames(accountNumber: String): Single<ArrayList<String>> {
        val fetchShortnames = payIdApi.getShortnames(PayIdValidNamesRequest(accountNumber))
            .flatMapCompletable { response ->
                Completable.fromAction {
                    // Un-escape each shortname before caching it
                    val sanitised = ArrayList<String>().apply {
                        response.shortnames.forEach {
                            // Legacy HTML mode turns entities into plain characters; for example,
                            // "Smith &amp; Co" is stored as "Smith & Co".
                            add(HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                        }
                    }
                    shortnameCache.put(accountNumber, sanitised)
                }
            }
        // The validity check, the fetch and the final read all use the same accountNumber key.
        return Single.fromCallable { shortnameCache.isValid(accountNumber) }
            .flatMapCompletable { cacheAvailable ->
                if (cacheAvailable) {
                    Completable.complete()
                } else fetchShortnames
            }.andThen(Single.fromCallable { shortnameCache.get(accountNumber) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is never cached. A null or false isVerified field in the response gives false.
     */
    fun isVerified(): Single<Boolean> =
        payIdApi.isVerified()
            .map { response ->
                response.isVerified == true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Matches by alias identifier and removes only the first matching entry. Two PayIds whose
     * aliases are both null count as equal here.
     */
    private fun removeFromCache(id: PayId) {
        (0 until payIdCache.get().size).forEach { i ->
            payIdCache.get()[i].let {
                if (it.alias?.identifier == id.alias?.identifier) {
                    payIdCache.get().removeAt(i)
                    // Returning at once stops the index range, which was fixed before the removal,
                    // from reaching past the shortened list.
                    return
                }
            }
        }
    }

    /**
     * Sync with the NPP pay-to-agreements service if that feature is enabled.
     */
    private fun syncIfEnabled() {
        if (configProvider.isNppVelnoLixEnabled()) {
            // This only resets the NppVelnoLixService cache; the method itself sends no request.
            NppVelnoLixService.resetCache()
        }
    }

}
