/*
 * Sends transfer requests and payments of several payee kinds to a remote API, acts on pending
 * transfer requests, and reads them back singly or through searches grouped by order status. Each
 * payment method checks the source account and payee class, builds the request body, and adds a
 * risk session id only when that payee kind's feature toggle is on. It then calls the API and
 * tries to clear the account caches. Unfiltered search results live in a companion-level cache
 * shared by every instance. getTransferRequests fills that cache lazily, actionOnTransferRequest
 * and the clear methods empty it, and getTransferRequest falls back to it when the payee type is
 * not matched.
 */
package com.valnonix.mobilebankingkit.service

import org.threeten.bp.LocalDateTime
import cache.RequestCache
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.api.TransferRequestApi
import com.valnonix.mobilebankingkit.api.request.transferrequest.BPayPaymentTransferRequest
import com.valnonix.mobilebankingkit.api.request.transferrequest.ExternalPaymentTransferRequest
import com.valnonix.mobilebankingkit.api.request.transferrequest.InstitutionPaymentTransferRequest
import com.valnonix.mobilebankingkit.api.request.transferrequest.MembershipPaymentTransferRequest
import com.valnonix.mobilebankingkit.api.request.transferrequest.PayToAccountTransferRequest
import com.valnonix.mobilebankingkit.api.request.transferrequest.PayToAliasTransferRequest
import com.valnonix.mobilebankingkit.api.request.transferrequest.PendingTransferRequestAction
import com.valnonix.mobilebankingkit.api.request.transferrequest.TransferRequestAction
import com.valnonix.mobilebankingkit.api.request.transferrequest.TransferRequestGet
import com.valnonix.mobilebankingkit.api.request.transferrequest.TransferRequestSearch
import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestApprovalResponse
import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestPaymentResponse
import com.valnonix.mobilebankingkit.model.payee.NppAccount
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.transaction.Transaction
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import model.status.OrderStatus
import model.status.PayeeType

/**
 * The API client and feature toggles come from getInstance; the location, account, risk-session
 * and device services come from the caller.
 */
class TransferRequestService(
    private val transferRequestApi: TransferRequestApi,
    private val configProvider: FeatureToggles,
    private val auditLocationService: LocationService,
    private val accountService: AccountService,
    private val threatMetrixService: ThreatMetrixManager,
    private val deviceService: DeviceService2
) {
    companion object {
        /**
         * Lives in the companion, so every instance reads and clears the same cache; the size
         * limit equals the number of OrderStatus values, leaving room for one entry per status.
         */
        private val transferRequestCache: RequestCache<OrderStatus, List<TransferRequest>> =
            RequestCache(emptyList(), maxCacheSize = OrderStatus.values().size)

        /**
         * Volatile makes a reference written by one thread visible to others; in the shown code it
         * is only read inside the synchronized getInstance.
         */
        @Volatile
        private var instance: TransferRequestService? = null

        /**
         * Synchronized makes the null check and creation one step, so concurrent first calls still
         * build a single service. Arguments on later calls are ignored, so the services from the
         * first call stay in use.
         */
        @Synchronized
        fun getInstance(
            auditLocationService: LocationService,
            accountService: AccountService,
            threatMetrixService: ThreatMetrixManager,
            deviceService: DeviceService2): TransferRequestService {
            if (this.instance == null) {
                // The API client is built only once, on the first call, against the DA_DV3
                // environment.
                val retrofit = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                val api = retrofit.create(TransferRequestApi::class.java)
                val configProvider = FeatureToggles.getInstance()
                this.instance = TransferRequestService(api, configProvider, auditLocationService, accountService, threatMetrixService, deviceService)

            }
            // Cannot be null here, because the branch above assigns it whenever it was null.
            return this.instance!!
        }

        /**
         * Empties the same shared cache as invalidateCache, but can be called without an instance.
         */
        fun clearCache() {
            transferRequestCache.clear()
        }
    }

    /**
     * Sends the action to the endpoint for the payee type. The device reference code is read once
     * and copied into every variant. memberSessionId is set through copy only when that type's
     * toggle is on, and otherwise stays null. A null or unmatched payeeType throws before any
     * network call and leaves the cache intact.
     */
    suspend fun actionOnTransferRequest(requestId: Double, action: PendingTransferRequestAction?, note: String?, payeeType: PayeeType?): TransferRequestApprovalResponse {
        val actionRequest = TransferRequestAction(requestId, action, note, uniqueReferenceCode = deviceService.getReferenceCode())

        val response = when (payeeType) {
            // Both NPP variants share one endpoint and the single isNppEnabled toggle.
            PayeeType.NPP_TO_ALIAS, PayeeType.NPP_TO_ACCOUNT -> transferRequestApi.actionOnNppTransferRequest(actionRequest.copy(memberSessionId = if (configProvider.isNppEnabled()) threatMetrixService.sessionId else null))
            PayeeType.EXTERNAL -> transferRequestApi.actionOnExternalTransferRequest(actionRequest.copy(memberSessionId = if (configProvider.isExternalActionEnabled()) threatMetrixService.sessionId else null))
            PayeeType.INTERNAL -> transferRequestApi.actionOnInstitutionTransferRequest(actionRequest.copy(memberSessionId = if (configProvider.isInstitutionActionEnabled()) threatMetrixService.sessionId else null))
            PayeeType.BPAY -> transferRequestApi.actionOnBpayTransferRequest(actionRequest.copy(memberSessionId = if (configProvider.isBpayActionEnabled()) threatMetrixService.sessionId else null))
            PayeeType.MEMBER -> transferRequestApi.actionOnMembershipTransferRequest(actionRequest.copy(memberSessionId = if (configProvider.isMembershipActionEnabled()) threatMetrixService.sessionId else null))
            else -> throw Throwable("Unexpected transfer request type.")
        }
        // Reached only if the API call returned, so a failed action keeps the cached groups; after
        // a success, the next getTransferRequests searches again.
        invalidateCache()
        return response
    }

    /**
     * A matched payee type fetches by id from that type's endpoint. A null or unmatched type
     * searches the cached status groups instead, which may first trigger a full search.
     */
    suspend fun getTransferRequest(requestId: Double, payeeType: PayeeType?): TransferRequest {
        val transferRequestGet = TransferRequestGet(requestId)
        return when (payeeType) {
            PayeeType.NPP_TO_ALIAS, PayeeType.NPP_TO_ACCOUNT -> transferRequestApi.getNppTransferRequest(transferRequestGet)
            PayeeType.EXTERNAL -> transferRequestApi.getExternalTransferRequest(transferRequestGet)
            PayeeType.INTERNAL -> transferRequestApi.getInstitutionTransferRequest(transferRequestGet)
            PayeeType.BPAY -> transferRequestApi.getBPayTransferRequest(transferRequestGet)
            PayeeType.MEMBER -> transferRequestApi.getMembershipTransferRequest(transferRequestGet)
            else -> {
                // Unknown type: look the request up among the cached search results
                getTransferRequests()
                // Flattens every status list and compares Double ids exactly. With groups A=[1.0,
                // 2.0] and B=[3.0], id 3.0 returns the entry from B and 4.0 throws. If an id
                // appears under two statuses, the first one found wins.
                transferRequestCache.asMap().values.flatten().firstOrNull { it.transferRequestId == requestId }
                    ?: throw Throwable("Unexpected transfer request id.")
            }
        }
    }

    /**
     * A populated cache answers without a network call. Otherwise an unfiltered search runs and
     * each result group is stored under its status.
     */
    suspend fun getTransferRequests(): Map<OrderStatus, List<TransferRequest>> {
        if (transferRequestCache.isPopulated()) {
            return transferRequestCache.asMap()
        }

        val searchRequest = TransferRequestSearch()
        val searchResult = transferRequestApi.searchTransferRequests(searchRequest)
        searchResult.results.forEach { group ->
            val status = group.transferStatusGroup
            // Groups without a status are dropped, so they can never be found by the fallback in
            // getTransferRequest.
            if (status != null) {
                transferRequestCache.put(status, group.transferRequests)
            }
        }

        return transferRequestCache.asMap()
    }

    /**
     * Instance form of clearCache; because the cache is in the companion, clearing it here affects
     * all instances.
     */
    fun invalidateCache() {
        transferRequestCache.clear()
    }

    /**
     * True when getTransferRequests would answer from the cache without searching.
     */
    fun hasCachedRequests(): Boolean {
        return transferRequestCache.isPopulated()
    }

    /**
     * Throws before any network call if the source account number is missing or the payee is not a
     * BPayPayee. The session id is attached only when isBpayPaymentEnabled is true.
     */
    suspend fun makeBpayTransferRequest(transaction: Transaction): TransferRequestPaymentResponse {
        if (transaction.account?.accountNumber == null) {
            throw Throwable("Unexpected from account.")
        } else if (transaction.payee !is BPayPayee) {
            throw Throwable("Unexpected payment.")
        }

        // Cannot fail for a payee that passed the is check above.
        val payee = transaction.payee as BPayPayee
        val transferRequest = BPayPaymentTransferRequest(
            transaction.amount,
            transaction.account?.accountNumber,
            transaction.description,
            payee.billerCode,
            payee.billerCrn,
            null,
            payee.savePayee,
            null,
            transaction.uniqueReferenceCode,
            memberSessionId = if (configProvider.isBpayPaymentEnabled()) threatMetrixService.sessionId else null
        )

        // An API failure propagates from here, so the account caches are not cleared for failed
        // payments.
        val result = transferRequestApi.payBill(transferRequest)
        // Refreshing the accounts is best effort; the payment result is returned regardless
        try {
            // Clears cached account data so later reads fetch fresh balances. Any Exception is
            // swallowed so the payment result is still returned; if the first call throws, the
            // second is skipped.
            accountService.clearAccountCache()
            accountService.clearBasicAccountsCache()
        } catch (e: Exception) {}
        return result
    }

    /**
     * Same checks and flow as the BPay payment, but for an ExternalPayee, with the session id
     * gated by isExternalPaymentEnabled.
     */
    suspend fun makeExternalTransferRequest(transaction: Transaction): TransferRequestPaymentResponse {
        if (transaction.account?.accountNumber == null) {
            throw Throwable("Unexpected from account.")
        } else if (transaction.payee !is ExternalPayee) {
            throw Throwable("Unexpected payment.")
        }

        val payee = transaction.payee as ExternalPayee
        val transferRequest = ExternalPaymentTransferRequest(
            transaction.amount,
            payee.accountNumber,
            transaction.account?.accountNumber,
            payee.nickname,
            transaction.description,
            payee.bsb,
            payee.bsbName,
            null,
            payee.accountTitle,
            payee.savePayee,
            null,
            null,
            transaction.uniqueReferenceCode,
            memberSessionId = if (configProvider.isExternalPaymentEnabled()) threatMetrixService.sessionId else null
        )

        // As in the other payment methods, a failure here skips the cache clearing below.
        val result = transferRequestApi.payToExternal(transferRequest)
        // Best-effort refresh of the account data, as in makeBpayTransferRequest.
        try {
            accountService.clearAccountCache()
            accountService.clearBasicAccountsCache()
        } catch (e: Exception) {}
        return result
    }

    /**
     * Same checks and flow for an InstitutionPayee, with the session id gated by
     * isInstitutionPaymentEnabled.
     */
    suspend fun makeInstitutionTransferRequest(transaction: Transaction): TransferRequestPaymentResponse {
        if (transaction.account?.accountNumber == null) {
            throw Throwable("Unexpected from account.")
        } else if (transaction.payee !is InstitutionPayee) {
            throw Throwable("Unexpected payment.")
        }

        val payee = transaction.payee as InstitutionPayee
        val transferRequest = InstitutionPaymentTransferRequest(
            transaction.amount,
            payee.accountNumber,
            payee.lastName,
            transaction.account?.accountNumber,
            payee.nickname,
            transaction.description,
            null,
            payee.savePayee,
            null,
            null,
            transaction.uniqueReferenceCode,
            memberSessionId = if (configProvider.isInstitutionPaymentEnabled()) threatMetrixService.sessionId else null
        )

        // Errors from the API call propagate before the cache clearing below.
        val result = transferRequestApi.payToInstitution(transferRequest)
        // Best-effort refresh of the account data after the payment.
        try {
            accountService.clearAccountCache()
            accountService.clearBasicAccountsCache()
        } catch (e: Exception) {}
        return result
    }

    /**
     * Same checks for a SelfPayee, but the body sends no session id and no save-payee flag; only
     * the reference code is passed by name.
     */
    suspend fun makeMembershipTransferRequest(transaction: Transaction): TransferRequestPaymentResponse {
        if (transaction.account?.accountNumber == null) {
            throw Throwable("Unexpected from account.")
        } else if (transaction.payee !is SelfPayee) {
            throw Throwable("Unexpected payment.")
        }

        val payee = transaction.payee as SelfPayee
        val transferRequest = MembershipPaymentTransferRequest(
            transaction.amount,
            payee.accountNumber,
            transaction.account?.accountNumber,
            transaction.description,
            uniqueReferenceCode = transaction.uniqueReferenceCode
        )

        // Errors from the API call propagate before the cache clearing below.
        val result = transferRequestApi.payToMembership(transferRequest)
        // Best-effort refresh of the account data after the payment.
        try {
            accountService.clearAccountCache()
            accountService.clearBasicAccountsCache()
        } catch (e: Exception) {}
        return result
    }

    /**
     * Only the account is checked up front; the payee class is checked by the when below, and any
     * payee other than AccountNppPayee or AliasNppPayee throws before a request is built. Both NPP
     * bodies also carry the last known geolocation, the end-to-end id and the PII consent flag.
     */
    suspend fun makeNppTransferRequest(transaction: Transaction): TransferRequestPaymentResponse {
        if (transaction.account?.accountNumber == null) {
            throw Throwable("Unexpected from account.")
        }

        val result = when (val payee = transaction.payee) {
            is AccountNppPayee -> {
                // A null accountTitle is sent as an empty string.
                val transferPayee = NppAccount(payee.accountNumber, payee.bsb, payee.bsbName, payee.accountTitle ?: "")
                val transferRequest =
                    PayToAccountTransferRequest(
                        transaction.amount,
                        transferPayee,
                        transaction.account?.accountNumber,
                        transaction.description,
                        preferredNppOverlayId = payee.overlayTypeId,
                        nppOverlayType = payee.speed,
                        saveToFavourites = payee.savePayee,
                        nickname = payee.nickname,
                        endToEndId = transaction.endToEndId,
                        memberSessionId = if (configProvider.isNppAccountPaymentEnabled()) threatMetrixService.sessionId else null,
                        geoLocation = auditLocationService.getLastKnownGeoLocation(),
                        nppPiiConsent = transaction.isNppPiiConsentChecked
                    )
                // Account-based NPP payment, with the session id gated by
                // isNppAccountPaymentEnabled.
                transferRequestApi.payToAccount(transferRequest)
            }
            is AliasNppPayee -> {
                // Alias payments send the payee's validatedAlias instead of account details, with
                // the session id gated by isNppAliasPaymentEnabled.
                val transferRequest =
                    PayToAliasTransferRequest(
                        transaction.amount,
                        payee.validatedAlias,
                        transaction.account?.accountNumber,
                        transaction.description,
                        preferredNppOverlayId = payee.overlayTypeId,
                        nppOverlayType = payee.speed,
                        saveToFavourites = payee.savePayee,
                        nickname = payee.nickname,
                        endToEndId = transaction.endToEndId,
                        memberSessionId = if (configProvider.isNppAliasPaymentEnabled()) threatMetrixService.sessionId else null,
                        geoLocation = auditLocationService.getLastKnownGeoLocation(),
                        nppPiiConsent = transaction.isNppPiiConsentChecked
                    )

                // Alias-based NPP payment, sent to its own endpoint.
                transferRequestApi.payToAlias(transferRequest)
            }
            else -> throw Throwable("Unexpected payment.")
        }
        // Reached only after one of the two NPP calls returns; cache errors are swallowed as in
        // the other payment methods.
        try {
            accountService.clearAccountCache()
            accountService.clearBasicAccountsCache()
        } catch (e: Exception) {}
        return result
    }

    /**
     * Filtered search that never reads or writes the shared cache, so its results do not change
     * what getTransferRequests returns. The description argument is sent in the createdByName
     * field.
     */
    suspend fun searchTransferRequests(accountId: String?, description: String?, startDate: LocalDateTime?, endDate: LocalDateTime?): Map<OrderStatus, List<TransferRequest>> {
        val searchRequest = TransferRequestSearch(
            fromAccount = accountId,
            createdByName = description,
            startDate = startDate,
            endDate = endDate
        )
        val searchResult = transferRequestApi.searchTransferRequests(searchRequest)
        // If two groups share a status, the later one replaces the earlier in this map; groups
        // without a status are dropped.
        val transferResults = mutableMapOf<OrderStatus, List<TransferRequest>>()
        searchResult.results.forEach { group ->
            val status = group.transferStatusGroup
            if (status != null) {
                transferResults[status] = group.transferRequests
            }
        }

        // Returns a read-only copy, so callers cannot change the map built here.
        return transferResults.toMap()
    }
}
