/*
 * Wraps the agreement API for the app, exposing suspend calls to fetch and change agreements, Rx
 * Singles for the PayID check and the cached notification list, and a cold Flow for category
 * lists. After each change call (payment source, user action, status, multi-sign approver)
 * returns, the pending notification job is cancelled. The worker fetch filters notification
 * agreements by config and the excluded statuses, then stores them in a companion-level cache that
 * every instance shares; observeCachedAgreements reads it and resetCache clears it. getInstance
 * lazily builds one shared service.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import app.util.Cache
import config.ConfigProvider
import com.valnonix.mobilebankingkit.api.NppVelnoLixApi
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementActionRequest
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementDisplayStatus
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignActionRequest
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignApproverActionType
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementStatusChange
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementStatusChangeRequest
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementsFilterCategory
import com.valnonix.mobilebankingkit.api.request.velnolix.AmendRequest
import com.valnonix.mobilebankingkit.api.request.velnolix.CheckPayIDAgreementRequest
import com.valnonix.mobilebankingkit.api.request.velnolix.GetAgreementDetailsRequest
import com.valnonix.mobilebankingkit.api.request.velnolix.GetAgreementsRequest
import com.valnonix.mobilebankingkit.api.request.velnolix.UserAgreementAction
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementSummary
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementsSummary
import com.valnonix.mobilebankingkit.api.response.velnolix.LinkedPayIdAgreement
import com.valnonix.mobilebankingkit.api.response.velnolix.PayToPaymentSources
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.valnonix.mobilebankingkit.worker.PayToNotificationWorker
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NppVelnoLixService(
    private val nppVelnoLixApi: NppVelnoLixApi,
    private val configProvider: ConfigProvider
) {

    companion object {
        /**
         * Agreements in any of these display statuses are dropped from the notification list,
         * whatever the multi-sign setting.
         */
        private val excludedStatuses = listOf(
            AgreementDisplayStatus.UNKNOWN,
            AgreementDisplayStatus.TRANSFER_INITIATED,
            AgreementDisplayStatus.EXPIRED,
            AgreementDisplayStatus.AUTHORISATION_TIMED_OUT,
            AgreementDisplayStatus.RECALLED_BY_PAYMENT_INITIATOR,
            AgreementDisplayStatus.CANCELLED
        )
        /**
         * Held in the companion, so all instances read and write the same cache; its initial value
         * is an empty list.
         */
        private val agreementsCache: Cache<List<AgreementsSummary>> = Cache(emptyList())
        /**
         * Volatile together with the synchronized getInstance gives every thread the same
         * instance.
         */
        @Volatile private var INSTANCE: NppVelnoLixService? = null

        fun resetCache() {
            agreementsCache.clear()
        }

        /**
         * When getJob returns null the safe call skips cancelling.
         */
        fun cancelNotificationWork() {
            PayToNotificationWorker.getJob()?.cancel()
        }

        /**
         * Only the first call builds the API and service; later calls return that instance, and
         * the non-null assertion holds because the field is set under the same lock.
         */
        @Synchronized fun getInstance(): NppVelnoLixService {
            if (INSTANCE == null) {
                val apiService = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                val api = apiService.create(NppVelnoLixApi::class.java)
                INSTANCE = NppVelnoLixService(api, ConfigProvider.getInstance())
            }
            return INSTANCE!!
        }
    }

    /**
     * The job is cancelled only after the API call returns, so if the call throws, the
     * notification job is left running.
     */
    suspend fun updatePaymentSource(agreementId: String?, payId: String?, paymentSourceId: String?) {
        nppVelnoLixApi.updatePaymentSourceBy(agreementId, AmendRequest(payId, paymentSourceId))
        cancelNotificationWork()
    }

    /**
     * The request runs on the IO scheduler and its result arrives on the Android main thread.
     */
    fun checkPayIdAgreement(payID: String?): Single<LinkedPayIdAgreement> {
        return nppVelnoLixApi.checkAgreementPayId(CheckPayIDAgreementRequest(payID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun getAccounts(agreementId: String?): PayToPaymentSources {
        return nppVelnoLixApi.getAccounts(agreementId)
    }

    suspend fun updateAgreementsToActionType(agreementId: String?, linkedPayIdReference: String?, action: UserAgreementAction?) {
        // The token service is created on every call, but takeIf keeps it only when the config
        // flag is on, so the session id sent is null when the flag is off.
        val vipSessionId = ServiceLocator.createVipTokenService()
            .takeIf { configProvider.isVipSessionForAgreementActionEnabled() }?.sessionId
        nppVelnoLixApi.updateAgreementsToActionType(agreementId, linkedPayIdReference, AgreementActionRequest(action, vipSessionId))
        cancelNotificationWork()
    }

    suspend fun updateAgreementsStatus(agreementId: String?, status: AgreementStatusChange?) {
        nppVelnoLixApi.updateAgreementsStatus(agreementId, AgreementStatusChangeRequest(status))
        cancelNotificationWork()
    }

    suspend fun updateMultiSignApproverAction(agreementReference: String?, multiSignApproverId: Long, action: AgreementMultiSignApproverActionType?) {
        // Same pattern as the agreement action, gated by the separate multi-sign flag.
        val vipSessionId = ServiceLocator.createVipTokenService()
            .takeIf { configProvider.isVipSessionForMultiSignActionEnabled() }?.sessionId
        nppVelnoLixApi.updateMultiSignApproverAction(agreementReference, multiSignApproverId, AgreementMultiSignActionRequest(action, vipSessionId))
        cancelNotificationWork()
    }

    suspend fun getAgreementDetails(payload: GetAgreementDetailsRequest?): AgreementDetails {
        return nppVelnoLixApi.getAgreementDetails(payload)
    }

    fun observeCachedAgreements(): Single<List<AgreementsSummary>> {
        // fromCallable defers the cache read until subscription, and that read runs on the IO
        // scheduler.
        return Single.fromCallable { agreementsCache.get() }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getAgreementsBy(category: AgreementsFilterCategory): Flow<List<AgreementSummary>> = flow {
		// The flow is cold, so each collector triggers a fresh request; the category is sent by
		// its ordinal, so reordering the enum changes the request.
		val agreements = nppVelnoLixApi.getAgreements(
			category.ordinal,
			GetAgreementsRequest(null)
		).sortedWith(AgreementSummaryComparator())
		emit(agreements)
	}

    // Agreements needing action on an ineligible account come first.
    private class AgreementSummaryComparator : Comparator<AgreementSummary> {
        override fun compare(a: AgreementSummary, b: AgreementSummary): Int {
            // Arguments are swapped so true sorts before false: for a true and b false,
            // compareValues(false, true) is negative and a comes first; sortedWith is stable, so
            // server order holds within each group.
            return compareValues(b.isStatusActionRequiredForIneligibleAccount(), a.isStatusActionRequiredForIneligibleAccount())
        }
    }

    suspend fun workerFetchAgreementNotifications(): List<AgreementsSummary> {
        // Reads the config singleton rather than the injected configProvider.
        val multiSignEnabled = ConfigProvider.getInstance().isPayToMultiSignEnabled()
        val agreements = nppVelnoLixApi.getAgreementsNotifications()
        agreementsCache.set(if (!multiSignEnabled) {
            // Without multi-sign support only agreements explicitly marked as single-signer are kept.
            agreements.filter { (it.isMultiToSign == false && excludedStatuses.indexOf(it.displayStatus) == -1) }
        } else {
            agreements.filter { excludedStatuses.indexOf(it.displayStatus) == -1 }
        })
        // Returns what the cache holds after the set, not the local filtered list.
        return agreementsCache.get()
    }

}
