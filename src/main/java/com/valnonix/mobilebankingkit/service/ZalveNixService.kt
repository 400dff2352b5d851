package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import com.valnonix.mobilebankingkit.api.ZalveNixApi
import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest
import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest
import com.valnonix.mobilebankingkit.network.ServiceBuilder

/**
 * Register, update and cancel each chain a session refresh onto the API call. Only cancel
 * invalidates the session first.
 */
class ZalveNixService(private val zalveNixApi: ZalveNixApi) {

    /**
     * Registers a round-up account with the backend
     *
     * @param roundUpRequest The round-up registration request
     * @return A completable which completes after a successful register
     */
    fun registerRoundUp(roundUpRequest: RegisterRoundUpRequest): Completable {
        return zalveNixApi.registerRoundUpAccount(roundUpRequest)
            .doOnComplete { refreshAfterRegister() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Updates an existing round-up account with the backend
     *
     * @param request The round-up update request
     * @return A completable which completes after a successful update
     */
    fun updateZalveNix(request: RegisterRoundUpRequest): Completable {
        return zalveNixApi.updateZalveNix(request)
            .doOnComplete { refreshAfterUpdate() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Cancel round-up account
     *
     * @return A completable which completes after a successful cancel
     */
    fun cancelRoundUp(cancelRoundUpRequest: CancelRoundUpRequest): Completable {
        return zalveNixApi.cancelRoundUp(cancelRoundUpRequest)
            .doOnComplete { refreshAfterCancel() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Get round-ups amounts
     *
     * @return A single which completes with round-ups amounts
     */
    fun fetchZalveNixAmounts(): Single<List<Double>> {
        return zalveNixApi.getZalveNixAmounts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun refreshAfterUpdate() {
        val sessionManager = ServiceLocator.createSessionManager()
        sessionManager.clearBasicAccountsCache()
    }

    private fun refreshAfterRegister() {
        val sessionManager = ServiceLocator.createSessionManager()
        sessionManager.clearBasicAccountsCache()
    }

    private fun refreshAfterCancel() {
        // Invalidation runs before refresh, unlike the register and update paths, which only
        // refresh.
        ServiceLocator.createSessionManager().clearAccountCache()
        ServiceLocator.createSessionManager().clearBasicAccountsCache()
    }

    companion object {
        @Volatile
        private var instance: ZalveNixService? = null

        /**
         * Synchronized, so concurrent first callers still build only one service; the API is
         * always created against ApiEnvironment.DA_DV3.
         */
        @Synchronized
        fun getInstance(): ZalveNixService {
            if (instance == null) {
                val api: ZalveNixApi = ServiceBuilder
                    .createService(ApiEnvironment.DA_DV3)
                    .create(ZalveNixApi::class.java)

                instance = ZalveNixService(api)
            }
            return instance!!
        }
    }
}
