/*
 * Wraps the BPay API for payee deletion, update, search and listing, and for sending BPay
 * payments. `makePayment` reads the transaction's payment schedule to pick one of three request
 * types, sends it to the matching endpoint, then clears the account caches. For scheduled payments
 * it also refreshes the `PelsaRioService` cache. Payee delete and update clear the shared payee
 * cache once the API call returns. One instance is shared through a synchronized lazy
 * `getInstance`, which builds the API client itself.
 */
package com.valnonix.mobilebankingkit.service

import retrofit2.Response
import app.data.FeatureToggles
import app.resources.Frequency
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.BPayApi
import com.valnonix.mobilebankingkit.api.request.UpdatePayeeRequest
import com.valnonix.mobilebankingkit.api.request.bpay.BpaySearchRequest
import com.valnonix.mobilebankingkit.api.request.bpay.DeleteBpayPayeeRequest
import com.valnonix.mobilebankingkit.api.request.bpay.ImmediateBpayTransactionRequest
import com.valnonix.mobilebankingkit.api.request.bpay.ScheduledBpayTransaction
import com.valnonix.mobilebankingkit.api.request.bpay.SearchBpayPayeeRequest
import com.valnonix.mobilebankingkit.api.request.transfer.ExistingScheduledTransaction
import com.valnonix.mobilebankingkit.api.response.bpay.SearchBpayPayeeResponse
import com.valnonix.mobilebankingkit.model.BpayBiller
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.transaction.LaterPayment
import com.valnonix.mobilebankingkit.model.transaction.RecurringPayment
import com.valnonix.mobilebankingkit.model.transaction.Transaction
import com.valnonix.mobilebankingkit.model.transaction.receipt.PaymentReceipt
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import java.util.Date
import kotlinx.coroutines.CancellationException

/**
 * Dependencies arrive through the constructor, so tests can pass their own `BPayApi` and toggles,
 * while app code goes through `getInstance`.
 */
class BPayService(
    private val bpayApi: BPayApi,
    private val accountService: AccountService,
    private val pelsaRioService: PelsaRioService,
    private val threatMetrixService: ThreatMetrixManager,
    private val configProvider: FeatureToggles
) {

    companion object {
        @Volatile
        private var instance: BPayService? = null

        @Synchronized
        fun getInstance(
            accountService: AccountService,
            pelsaRioService: PelsaRioService,
            threatMetrixService: ThreatMetrixManager
        ): BPayService {
            // Only the first call builds the service; the account, PelsaRio and ThreatMetrix
            // arguments of every later call are ignored and the first instance is returned.
            if (instance == null) {
                instance = BPayService(
                    ServiceBuilder
                        .createService(ApiEnvironment.DA_DV3)
                        .create(BPayApi::class.java),
                    accountService,
                    pelsaRioService,
                    threatMetrixService,
                    FeatureToggles.getInstance()
                )
            }
            // Non-null here because the branch above assigns it while the class lock is held.
            return instance!!
        }
    }

    /**
     * A null `payeeId` makes this a no-op with no request. The payee cache is cleared only after
     * `delete` returns; if it throws, the exception propagates and the cache is left as it was.
     */
    suspend fun delete(payeeId: Double?, otac: String?) {
        payeeId?.let { _payeeId ->
            bpayApi.delete(DeleteBpayPayeeRequest(_payeeId, otac))
            ManagePayeeService.clearAppPayeesCache()
        }
    }

    suspend fun fetchBiller(billerCode: String): BpayBiller =
        bpayApi.fetchBiller(BpayBiller(billerCode))

    /**
     * Sorts case-insensitively by display name, which is the description or, if that is blank, the
     * biller name. The comparator casts every element to `BPayPayee`.
     */
    suspend fun getBpayFavourites(): List<BPayPayee> =
        bpayApi.getBPayePayees(BpaySearchRequest()).sortedWith(PayeeNameComparator(String.CASE_INSENSITIVE_ORDER))

    /**
     * Throws `IllegalArgumentException` when the payee is not a `BPayPayee` or the transaction has
     * no account; API failures propagate to the caller unchanged.
     */
    suspend fun makePayment(transaction: Transaction): PaymentReceipt {
        val payee = transaction.payee
        if (payee is BPayPayee) {
            transaction.account?.let { fromAccount ->
                val paymentDate: Date? = when (transaction.paymentSchedule) {
                    is LaterPayment -> (transaction.paymentSchedule as LaterPayment).paymentDate
                    is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).firstPaymentDate
                    else -> null
                }

                // A later payment counts as one transfer. A recurring one sends its
                // `numberOfPayments`, or 999 when `isOngoing` is true. With no schedule the count
                // stays null.
                val numPayments: Int? = when (transaction.paymentSchedule) {
                    is LaterPayment -> 1 // Only one payment
                    is RecurringPayment -> {
                        val recurringPayment = transaction.paymentSchedule as RecurringPayment
                        if (recurringPayment.isOngoing) 999 else recurringPayment.numberOfPayments
                    }
                    else -> null
                }

                val frequency: Frequency? = when (transaction.paymentSchedule) {
                    is LaterPayment -> Frequency.ONCE_OFF // Once off payment
                    is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).paymentFrequency
                    else -> null
                }

                // A schedule plus an existing `id` updates that scheduled payment; a schedule
                // without an `id` creates a new one; no schedule sends an immediate payment, and
                // any `id` is ignored.
                val request = if (transaction.paymentSchedule != null && transaction.id != null) {
                    // Scheduled payment that already has an id, so we update the existing scheduled payment
                    ExistingScheduledTransaction(
                        id = transaction.id,
                        amount = transaction.amount,
                        fromAccountNumber = transaction.account!!.accountNumber,
                        description = transaction.description,
                        billerName = (payee as BPayPayee).billerName,
                        billerCode = payee.billerCode,
                        billerCrn = payee.billerCrn,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        nextTransferDate = paymentDate,
                        numberOfTransfers = numPayments,
                        frequency = frequency
                    )
                } else if (transaction.paymentSchedule != null) {
                    // The description here is the payee's own, whereas the update branch
                    // uses transaction.description.
                    with(payee as BPayPayee) {
                        // `description` and `savePayee` resolve against the payee through `with`,
                        // not against the transaction.
                        ScheduledBpayTransaction(
                            amount = transaction.amount,
                            fromAccount = transaction.account!!.accountNumber,
                            billerCode = billerCode,
                            billerCrn = billerCrn,
                            description = description,
                            transferDate = paymentDate,
                            frequency = frequency,
                            numberOfTransfers = numPayments,
                            uniqueReferenceCode = transaction.uniqueReferenceCode,
                            saveToFavourites = savePayee,
                            memberSessionId = if (configProvider.isScheduledBpayDeviceSessionEnabled()) {
                                // The device session id is attached only when the scheduled-BPay
                                // toggle is on; otherwise the request carries null.
                                threatMetrixService?.sessionId
                            } else {
                                null
                            }
                        )
                    }
                } else {
                    with(payee as BPayPayee) {
                        // The immediate request has no date, frequency or count, so the schedule
                        // values computed above are not used on this path.
                        ImmediateBpayTransactionRequest(
                            amount = transaction.amount,
                            fromAccount = transaction.account!!.accountNumber,
                            billerCode = billerCode,
                            billerCrn = billerCrn,
                            description = description,
                            saveToFavourites = savePayee,
                            uniqueReferenceCode = transaction.uniqueReferenceCode,
                            memberSessionId = if (configProvider.isImmediateBpayDeviceSessionEnabled()) {
                                // Gated by its own immediate-BPay toggle, independent of the
                                // scheduled one.
                                threatMetrixService?.sessionId
                            } else {
                                null
                            }
                        )
                    }
                }
                // Each request type goes to its own endpoint, and the endpoint's result becomes
                // the receipt.
                val paymentReceipt = when(request) {
                    is ImmediateBpayTransactionRequest -> bpayApi.makePayment(request)
                    is ScheduledBpayTransaction -> bpayApi.makeScheduledPayment(request)
                    is ExistingScheduledTransaction -> bpayApi.updateScheduledPayment(request)
                    else -> throw Throwable("Unhandled transaction")
                }
                // The payment has already gone through at this point, so cache-clearing failures
                // are swallowed and the receipt is still returned. Clearing happens after the call
                // so later reads refetch balances.
                try {
                    accountService.clearAccountCache()
                    accountService.clearBasicAccountsCache()
                } catch (t: Exception){
                    // Swallow it
                }
                // Scheduled payments also refresh the scheduled transfers
                return if (transaction.paymentSchedule != null) {
                    // Only scheduled or updated-scheduled payments refresh this cache; a failure
                    // here is swallowed for the same reason as above.
                    try {
                        pelsaRioService.refreshCache()
                    } catch (t: Exception){
                        // Swallow it
                    }
                    paymentReceipt
                } else {
                    paymentReceipt
                }
            } ?: throw IllegalArgumentException("Function: payToAccount(): From account validation failed")
        } else {
            throw IllegalArgumentException("Function: payToAccount(): Payee validation failed.")
        }
    }

    /**
     * Returns null when the request throws, so callers see a failed search as null rather than as
     * an exception.
     */
    suspend fun searchForBPayPayees(searchBpayPayeeRequest: SearchBpayPayeeRequest): Response<SearchBpayPayeeResponse>? {
       return try {
            bpayApi.searchBpayPayee(searchBpayPayeeRequest)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation reaches the caller instead of being turned into a
            // null result.
            throw e
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Mirrors `delete`: a null id sends nothing, and the payee cache is cleared only after a call
     * that does not throw.
     */
    suspend fun update(payeeId: Double?, otac: String?) {
        payeeId?.let { _payeeId ->
            bpayApi.update(UpdatePayeeRequest(_payeeId, otac))
            ManagePayeeService.clearAppPayeesCache()
        }
    }

    /**
     * Adapts a string comparator to payees by comparing display names. Any `Payee` that is not a
     * `BPayPayee` makes the cast throw `ClassCastException`.
     */
    private class PayeeNameComparator(private val comparator: Comparator<in String>) : Comparator<Payee> {
        override fun compare(payee1: Payee, payee2: Payee): Int {
            // A blank or null description falls back to billerName. For example, a payee with
            // description " " and billerName "Water" sorts as "Water".
            val name1 = ((payee1 as BPayPayee).description.nullIfBlank()?: payee1.billerName)
            // `billerName` is the fallback name, so it must be non-null wherever the description
            // is blank, as the comparator is called with it.
            val name2 = ((payee2 as BPayPayee).description.nullIfBlank()?: payee2.billerName)

            return comparator.compare(name1, name2)
        }
    }
}
