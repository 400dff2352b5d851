/*
 * Wraps the NPP payment endpoints: validating accounts and end-to-end ids, reading and deleting
 * payments, sending an account-to-account payment and listing failed transactions. Failed
 * transactions flow through an Rx chain that fetches them on the io scheduler only when the NPP
 * toggle is on, sorts them newest first, and can then narrow them to one account. makeNppPayment
 * builds its request from the transaction and payee, an optional session id and the last known
 * location, and clears the account caches once the payment call returns.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.functions.Function
import app.data.FeatureToggles
import app.status2.AccountTransactionRow
import com.valnonix.mobilebankingkit.api.NppApi
import com.valnonix.mobilebankingkit.api.request.DeleteNppPaymentRequest
import com.valnonix.mobilebankingkit.api.request.IsEndToEndSupportedRequest
import com.valnonix.mobilebankingkit.api.request.ValidateAccountRequest
import com.valnonix.mobilebankingkit.api.request.npp.GetPaymentRequest
import com.valnonix.mobilebankingkit.api.request.npp.PayToAccountRequest
import com.valnonix.mobilebankingkit.api.response.NppPaymentResponse
import com.valnonix.mobilebankingkit.api.response.ValidateAccountResponse
import com.valnonix.mobilebankingkit.model.payee.NppAccount
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.transaction.Transaction
import com.valnonix.mobilebankingkit.model.transaction.receipt.NppReceipt
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import io.reactivex.schedulers.Schedulers

class PaymentConfigService(
    private val nppApi: NppApi,
    private val configProvider: FeatureToggles,
    private val auditLocationService: LocationService,
    private val accountService: AccountService
) {

    /**
     * Used as an Rx map step; it sorts a copy, so the list emitted by the API is not reordered in
     * place.
     */
    private object FailedTransactionDateSorter :
        Function<List<AccountTransactionRow>, List<AccountTransactionRow>> {

        // Newest first; entries without a date go first.
        private fun compareByDate(lhs: AccountTransactionRow, rhs: AccountTransactionRow): Int {
            val lhsDate = lhs.date
            val rhsDate = rhs.date
            if (lhsDate == null) {
                // Two undated rows compare equal, so the stable sort keeps their original relative
                // order.
                return if (rhsDate == null) 0 else -1
            } else if (rhsDate == null) {
                return 1
            } else {
                // The operands are swapped to get descending order; rows dated the 3rd and the 5th
                // come out as 5th, then 3rd.
                return rhsDate.compareTo(lhsDate)
            }
        }

        fun sortByDate(nppFailedTransactionSummaries: List<AccountTransactionRow>): List<AccountTransactionRow> {
            // sortWith needs a mutable list, so the input is copied before sorting.
            val summaries = nppFailedTransactionSummaries.toMutableList()
            summaries.sortWith { lhs, rhs -> compareByDate(lhs, rhs) }
            return summaries.toList()
        }

        override fun apply(t: List<AccountTransactionRow>): List<AccountTransactionRow> {
            return sortByDate(t)
        }
    }


    /**
     * Keeps only rows whose account number exactly equals the given one; rows with a null account
     * number are always dropped.
     */
    private class AccountNumberFilter(private val accountNumber: String) :
        Function<List<AccountTransactionRow>, List<AccountTransactionRow>> {

        fun filterByAccountNumber(nppFailedTransactionSummaries: List<AccountTransactionRow>): List<AccountTransactionRow> {
            return nppFailedTransactionSummaries.filter {
                return@filter it.accountNumber != null && it.accountNumber == accountNumber
            }
        }

        override fun apply(t: List<AccountTransactionRow>): List<AccountTransactionRow> {
            return filterByAccountNumber(t)
        }
    }

    companion object {
        @Volatile
        private var instance: PaymentConfigService? = null

        /**
         * Only the first call builds the instance, using the DA_DV3 API and the shared
         * FeatureToggles; later calls return it unchanged and ignore the services they pass.
         */
        @Synchronized
        fun getInstance(
            auditLocationService: LocationService,
            accountService: AccountService
        ): PaymentConfigService {
            if (instance == null) {
                val nppApi = ServiceBuilder
                    .createService(ApiEnvironment.DA_DV3)
                    .create(NppApi::class.java)
                val configProvider = FeatureToggles.getInstance()
                instance =
                    PaymentConfigService(nppApi, configProvider, auditLocationService, accountService)
            }

            return instance!!
        }
    }

    suspend fun validateAccount(accountNumber: String, bsb: String): ValidateAccountResponse =
        nppApi.validateAccount(ValidateAccountRequest(bsb, accountNumber))

    suspend fun isEndToEndIdSupported(endToEndId: String): Boolean {
        val response = nppApi.isEndToEndIdSupported(IsEndToEndSupportedRequest(endToEndId))

        // A response without an isSupported value counts as unsupported.
        return response.isSupported ?: false
    }

    /**
     * True only for a non-null payment with no schedule whose payee is an NppPayee with a speed
     * other than NONE; a null payment gives false.
     */
    fun isNppPayment(payment: Payment?): Boolean {
        val isRecurring = payment?.paymentSchedule != null
        return !isRecurring
                && null != payment
                && payment.payee is NppPayee
                && (payment.payee as NppPayee).speed !== NppPayee.NppSpeed.NONE
    }

    /**
     * Same checks as isNppPayment, but the speed must be exactly FAST.
     */
    fun isFastPayment(payment: Payment?): Boolean {
        val isRecurring = payment?.paymentSchedule != null
        return !isRecurring
                && null != payment
                && payment.payee is NppPayee
                && (payment.payee as NppPayee).speed == NppPayee.NppSpeed.FAST
    }

    /**
     * A payment with any schedule, later or repeating, counts as recurring, as in the checks above.
     */
    fun isRecurring(payment: Payment?): Boolean = payment?.paymentSchedule != null

    fun getFailedTransactions(): Single<List<AccountTransactionRow>> {
        // When NPP is disabled, no request is made and an empty list is emitted at once.
        if (configProvider.isNppEnabled()) {
            return nppApi
                .getAllFailedTransactions()
                .map(FailedTransactionDateSorter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        return Single.just(listOf())
    }

    /**
     * The filter runs after the date sort, so results stay newest first; because it follows
     * observeOn, it runs on the main thread.
     */
    fun getFailedTransactionsByAccount(accountNumber: String): Single<List<AccountTransactionRow>> {
        return getFailedTransactions()
            .map(AccountNumberFilter(accountNumber))
    }

    suspend fun getPayment(paymentId: String): NppPaymentResponse? =
        nppApi.getPayment(GetPaymentRequest(paymentId))

    suspend fun makeNppPayment(transaction: Transaction): NppReceipt {
        val payee = transaction.payee
        // Only AccountNppPayee payees are accepted; anything else throws before any network call
        // is made.
        if (payee !is AccountNppPayee) {
            throw IllegalArgumentException("Function: payToAccount(): Payee validation failed.")
        }
        val fromAccount =
            transaction.account ?: throw IllegalArgumentException("Function: payToAccount(): From account validation failed")
        val amount = transaction.amount
        // A missing account title is sent as an empty string.
        val payToAccountPayee = NppAccount(
            payee.accountNumber,
            payee.bsb,
            payee.bsbName,
            payee.accountTitle ?: ""
        )
        // The source account's account number fills the request's fromBSB slot.
        val fromBSB = fromAccount.accountNumber
        val description = transaction.description
        val customDescription = payee.overlayTypeId
        val payeeNickname = payee.nickname
        val endToEndId = transaction.endToEndId
        // The token service is created either way, but its session id is sent only when the
        // ThreatMetrix toggle is on; otherwise null is sent.
        val sessionId = ServiceLocator.createVipTokenService()
            .takeIf { configProvider.isThreatMetrixEnabled() }?.sessionId
        val payeeSave = payee.savePayee
        val location = auditLocationService.getLastKnownGeoLocation()
        // The arguments are positional, so their order, including the two null slots, must match
        // the PayToAccountRequest constructor.
        val payToAccountRequest = PayToAccountRequest(
            amount,
            payToAccountPayee,
            fromBSB,
            description,
            null,
            customDescription,
            payeeSave,
            payeeNickname,
            null,
            endToEndId,
            sessionId,
            location,
        transaction.isNppPiiConsentChecked)
        val response = nppApi.payAccount(payToAccountRequest)
        // Caches are cleared only after payAccount succeeds, and any failure while clearing them
        // is swallowed so that the receipt is still returned.
        try {
            accountService.clearAccountCache()
            accountService.clearBasicAccountsCache()
        }
        catch (ignore: Exception) { }
        return response
    }

    suspend fun deleteNppPayment(paymentId: String)  {
        nppApi.deletePayment(DeleteNppPaymentRequest(paymentId))
    }
}
