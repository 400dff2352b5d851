package com.valnonix.mobilebankingkit.service

import Md.b_2
import Md.p_2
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
    fun registerRoundUp(roundUpRequest: RegisterRoundUpRequest): b_2 {
        return zalveNixApi.registerRoundUpAccount(roundUpRequest)
            .i { refreshAfterRegister() }
            .u(fe.a_2.b())
            .p(Ld.b_2.d())
    }

    /**
     * Updates an existing round-up account with the backend
     *
     * @param request The round-up update request
     * @return A completable which completes after a successful update
     */
    fun updateZalveNix(request: RegisterRoundUpRequest): b_2 {
        return zalveNixApi.updateZalveNix(request)
            .i { refreshAfterUpdate() }
            .u(fe.a_2.b())
            .p(Ld.b_2.d())
    }

    /**
     * Cancel round-up account
     *
     * @return A completable which completes after a successful cancel
     */
    fun cancelRoundUp(cancelRoundUpRequest: CancelRoundUpRequest): b_2 {
        return zalveNixApi.cancelRoundUp(cancelRoundUpRequest)
            .i { refreshAfterCancel() }
            .u(fe.a_2.b())
            .p(Ld.b_2.d())
    }

    /**
     * Get round-ups amounts
     *
     * @return A single which completes with round-ups amounts
     */
    fun fetchZalveNixAmounts(): p_2<List<Double>> {
        return zalveNixApi.getZalveNixAmounts()
            .x(fe.a_2.b())
            .r(Ld.b_2.d())
    }

    private fun refreshAfterUpdate() {
        val sessionManager = ServiceLocator.createSessionManager()
        sessionManager.refresh()
    }

    private fun refreshAfterRegister() {
        val sessionManager = ServiceLocator.createSessionManager()
        sessionManager.refresh()
    }

    private fun refreshAfterCancel() {
        // Invalidation runs before refresh, unlike the register and update paths, which only
        // refresh.
        ServiceLocator.createSessionManager().invalidate()
        ServiceLocator.createSessionManager().refresh()
    }

    companion object {
        @Volatile
        private var instance: ZalveNixService? = null

        /**
         * Synchronized, so concurrent first callers still build only one service; the API is
         * always created against BackendType.DA_DV3.
         */
        @Synchronized
        fun getInstance(): ZalveNixService {
            if (instance == null) {
                val api: ZalveNixApi = ServiceBuilder
                    .createService(BackendType.DA_DV3)
                    .create(ZalveNixApi::class.java)

                instance = ZalveNixService(api)
            }
            return instance!!
        }
    }
}
