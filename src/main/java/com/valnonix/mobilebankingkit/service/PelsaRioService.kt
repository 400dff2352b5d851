package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDateTime
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import app.util.Cache
import io.reactivex.functions.Function
import com.valnonix.mobilebankingkit.api.PelsaRioApi
import com.valnonix.mobilebankingkit.api.request.transfer.DeleteScheduledTransaction
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import app.payments2.PaymentType

class PelsaRioService(private val api: PelsaRioApi) {

    /**
     * Fetch scheduled transfers, attempt to refresh from the server if not already loaded
     *
     */
    suspend fun coGetPelsaRio(): List<ScheduledTransfer> {
        // Fetches only when pelsaRioCache.isValid() is false. The response is stored first, so
        // the return value is always read from pelsaRioCache.
        if (!pelsaRioCache.isValid()) {
            val response = api.coGetPelsaRio()
            pelsaRioCache.set(response)
        }
        return pelsaRioCache.get()
    }

    /**
     * Delete a scheduled transfer on the server
     *
     * @param fullTransaction Transfer to be deleted
     */
    suspend fun deleteTransfer(fullTransaction: ScheduledTransfer) {
        val scheduledTransfer = DeleteScheduledTransaction(fullTransaction.getId())
        // A null type throws before any request is made. Types other than the four listed throw
        // too, so each delete reaches only its matching endpoint.
        fullTransaction.getType()?.let {
            when (it) {
                PaymentType.INSTITUTION -> api.deleteScheduledInstitutionTransaction(scheduledTransfer)
                PaymentType.MEMBERSHIP -> api.deleteScheduledMemberTransaction(scheduledTransfer)
                PaymentType.EXTERNAL -> api.deleteScheduledExternalTransaction(scheduledTransfer)
                PaymentType.BPAY -> api.deleteScheduledBpayTransaction(scheduledTransfer)
                else -> throw RuntimeException("Cannot delete transfer of type " + fullTransaction.getType() + ".")
            }
        } ?: throw RuntimeException("Transaction without a type cannot be deleted.")
    }

    fun isTransferForAccount(
        scheduledTransfer: ScheduledTransfer, accountNumber: String): Boolean {
        // A payer match always counts. A payee match counts only for DIRECT_DEBIT transfers.
        return scheduledTransfer.getPayerAccountNumber() == accountNumber ||
                (scheduledTransfer.getPayeeAccountNumber() == accountNumber && scheduledTransfer.getType() == PaymentType.DIRECT_DEBIT)
    }

    /**
     * Returns true if the scheduled transfer is due with a week for an account
     *
     * @param scheduledTransfer The scheduled transfer
     * @param accountNumber The account that the transfers are for
     * @param currentDate The current date according to the clock
     * @return True if the scheduled transfer is within the week
     */
    fun isDueWithinWeek(scheduledTransfer: ScheduledTransfer, accountNumber: String, currentDate: LocalDateTime): Boolean {
        val date = scheduledTransfer.getNextTransferDate()
        // A transfer with no next date, or one that is not for the account, is never due.
        return date != null && isTransferForAccount(scheduledTransfer, accountNumber) &&
                date.isAfter(currentDate.minusDays(1)) && date.isBefore(currentDate.plusDays(7))
    }

    /**
     * The number of scheduled transfers for an account
     *
     * @param accountNumber The account
     * @return The number of scheduled transfers
     */
    fun countTransfersForAccount(accountNumber: String): Single<Int> {
        return loadPelsaRio().map { transfers ->
            transfers
                .filter { transfer -> isTransferForAccount(transfer, accountNumber) }
                .size
        }
    }

    /**
     * Load scheduled transfers
     *
     */
    fun loadPelsaRio(): Single<List<ScheduledTransfer>> {
        // Without the scheduled deep link, this returns an empty list without any request and
        // leaves the cache untouched.
        if (SideMenuManager.containsDeepLinkKey("mbk://accounts/scheduled")) {
            // The request is chained in only when pelsaRioCache.isValid() is false. The list
            // is then read from the cache either way.
            val cacheUpdated = api.getPelsaRio().flatMapCompletable(CacheUpdater())
            return Single.fromCallable { pelsaRioCache.isValid() }
                .flatMapCompletable(CacheCompletion(cacheUpdated))
                .andThen(Single.fromCallable { pelsaRioCache.get() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        } else {
            return Single.just(emptyList<ScheduledTransfer>())
        }
    }

    /**
     * Invalidates the cache forcing a network call
     *
     */
    fun refreshCache() {
        // Same effect as the companion refreshCache, because both act on the shared cache.
        pelsaRioCache.clear()
    }

    private class CacheCompletion(private val completable: Completable) : Function<Boolean, CompletableSource> {
        override fun apply(aBoolean: Boolean): CompletableSource {
            return if (aBoolean) Completable.complete() else completable
        }
    }

    private class CacheUpdater : Function<List<ScheduledTransfer>, CompletableSource> {

        override fun apply(response: List<ScheduledTransfer>): CompletableSource {
            return Completable.fromAction { cacheTransfers(response) }
        }

        private fun cacheTransfers(transfers: List<ScheduledTransfer>) {
            pelsaRioCache.set(transfers)
        }
    }

    companion object {
        @Volatile
        private var instance: PelsaRioService? = null

        /**
         * Lives in the companion, so all instances and the static helpers share one cache. It
         * starts as an empty list.
         */
        private val pelsaRioCache = Cache<List<ScheduledTransfer>>(emptyList())

        @JvmStatic
        fun getCachedCount(): Int {
            // Reads the stored list without any request, so it is 0 until a load stores something.
            return pelsaRioCache.get().size
        }

        @Synchronized
        fun getInstance(): PelsaRioService {
            if (instance == null) {
                val api: PelsaRioApi = ServiceBuilder
                    .createService(ApiEnvironment.DA_DV3)
                    .create(PelsaRioApi::class.java)

                instance = PelsaRioService(api)
            }
            return instance!!
        }

        fun refreshCache() {
            pelsaRioCache.clear()
        }

        fun removeTransfer(transfer: ScheduledTransfer) {
            // Only edits when the cache check is true. Every cached entry with the same id is
            // dropped, including duplicates.
            if (pelsaRioCache.isValid()) {
                val set = pelsaRioCache.get().filter { cachedTransfer -> cachedTransfer.getId() != transfer.getId() }
                pelsaRioCache.set(set)
            }
        }
    }
}
