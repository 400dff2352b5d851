/*
 * Schedules a one-shot, network-gated task that refreshes wallet support information. doWork
 * launches the fetch in a new MainScope and returns success straight away. The fetch therefore
 * runs on the main dispatcher after the worker has already reported its result.
 */
package com.valnonix.mobilebankingkit.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valnonix.mobilebankingkit.BankingApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import wallet.SamsungWalletSupport

class SupportSamsungWalletWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        fun enqueue() {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(SupportSamsungWalletWorker::class.java).setConstraints(constraints).build()
            WorkManager.getInstance(BankingApplication.getInstance()).enqueue(request)
        }
    }

    override fun doWork(): ListenableWorker.Result {
        fetchSupportSamsungWallet()
        return ListenableWorker.Result.success()
    }

    private fun fetchSupportSamsungWallet() {
        // A fresh MainScope is created on each run, and its coroutine runs on the main thread. Any
        // exception from fetch is caught and dropped, so nothing propagates to the scope.
        MainScope().launch {
            try {
                SamsungWalletSupport.fetch()
            } catch (e: Exception) {
                // do nothing
            }
        }
    }
}
