/*
 * Wraps QuickTransferApi calls for quick transfers. Some calls are exposed as coroutine Flows or
 * suspend functions, others as RxJava Singles or Completables that subscribe on io and observe on
 * the main thread. getFullDetails merges the saved transfer detail with a fresh
 * destination-account lookup, so that a destination no longer offered is dropped. A successful
 * submit clears AccountService's basic-account cache. getInstance builds one instance lazily under
 * a lock.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import com.valnonix.mobilebankingkit.api.QuickTransferApi
import com.valnonix.mobilebankingkit.api.request.quicktransfer.GetDestinationAccountRequest
import com.valnonix.mobilebankingkit.api.request.quicktransfer.SetQuickTransferRequest
import com.valnonix.mobilebankingkit.api.response.quicktransfer.AmountOptions
import com.valnonix.mobilebankingkit.api.response.quicktransfer.QuickTransferDetail
import com.valnonix.mobilebankingkit.api.response.quicktransfer.QuickTransferFullDetail
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class QuickTransferService(
    private val quickTransferApi: QuickTransferApi,
    private val accountService: AccountService
) {
    companion object Factory {
        @Volatile
        private var instance: QuickTransferService? = null

        /**
         * The accountService argument is used only by the call that creates the instance. Later
         * calls ignore it.
         */
        @Synchronized
        fun getInstance(accountService: AccountService): QuickTransferService {
            if (instance == null) {
                val retrofit = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                val api = retrofit.create(QuickTransferApi::class.java)
                instance = QuickTransferService(api, accountService)
            }
            return instance!!
        }
    }

    /**
     * Each collection makes a new request. Any failure reaches the collector.
     */
    fun getAmountOptions(): Flow<AmountOptions> = flow {
        emit(quickTransferApi.getAmountOptions())
    }

    fun getDestinationAccounts(sourceAccountNumber: String): Flow<List<AccountBasicData>> = flow {
        emit(quickTransferApi.getDestinationAccountBy(GetDestinationAccountRequest(sourceAccountNumber)))
    }

    fun observeQuickTransferDetails(): Single<List<QuickTransferDetail>> {
        return quickTransferApi.getQuickTransferDetails()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun fetchQuickTransferDetails(): List<QuickTransferDetail> {
        return quickTransferApi.coGetQuickTransferDetails()
    }

    fun getFullDetails(): Flow<List<QuickTransferFullDetail>> = flow {
        // Only the last element of the response is used. An empty response emits one empty list
        // and ends the flow. Errors from this call are not caught.
        val detail = quickTransferApi.getQuickTransferFullDetails().lastOrNull() ?: run {
            emit(emptyList())
            return@flow
        }

        flow {
            // A missing source account or account number becomes "" in the lookup request.
            val sourceAccountNumber = detail.fromAccount?.accountNumber ?: ""
            emit(quickTransferApi.getDestinationAccountBy(GetDestinationAccountRequest(sourceAccountNumber)))
        }.catch { emit(emptyList()) }
            .collect { destAccounts ->
                var updatedDetail = detail

                // The saved destination is cleared when it is no longer offered for the source account
                val isToAccountStillValid =
                    destAccounts.any { it.accountNumber == detail.toAccount?.accountNumber }
                // For example, a saved toAccount "X" with destinations ["Y"] is cleared, while
                // ["X","Y"] keeps it.
                if (!isToAccountStillValid) {
                    updatedDetail = updatedDetail.copy(toAccount = null)
                }

                // The result is always a list holding exactly one detail.
                emit(arrayListOf(updatedDetail))
            }
    }

    fun observeAccounts(): Single<List<AccountBasicData>> {
        return accountService.observeBasicAccounts()
    }

    /**
     * The returned chain includes refreshAccounts, which clears accountService's basic accounts so the next read reloads them.
     */
    fun submitQuickTransfer(): Completable {
        // doOnComplete runs only on success, so a failed submit leaves the account cache as it
        // was. It runs on the upstream thread, before results switch to the main thread.
        return quickTransferApi.submitQuickTransfer()
            .doOnComplete { refreshAccounts() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Errors from the API call are passed on to the caller.
     */
    suspend fun deleteQuickTransfer() {
        quickTransferApi.deleteQuickTransfer()
    }

    suspend fun updateQuickTransfer(setQuickTransferRequest: SetQuickTransferRequest) {
        quickTransferApi.updateQuickTransfer(setQuickTransferRequest)
    }

    private fun refreshAccounts() {
        accountService.clearBasicAccountsCache()
    }
}
