/*
 * Runs a one-shot, network-gated fetch of agreement notifications and publishes them to
 * AppEventStore. The companion also offers a way to stop the fetch and clear that data. doWork
 * launches the fetch on the IO dispatcher and keeps its Job in fetchJob.
 * disposeServiceAndCleanLiveData reads that Job through getJob, cancels it and waits for it to
 * finish, then sets an empty list.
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
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import app.state.AppEventStore

class PayToNotificationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        /**
         * Shared by every instance through the companion. Each doWork overwrites it with its
         * newest launch, so only the latest fetch can be cancelled from here.
         */
        private var fetchJob: Job? = null

        fun enqueue() {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(PayToNotificationWorker::class.java).setConstraints(constraints).build()
            WorkManager.getInstance(BankingApplication.getInstance()).enqueue(request)
        }

        // Cancels a running fetch, then clears the stored notifications.
        fun disposeServiceAndCleanLiveData() {
            CoroutineScope(Dispatchers.IO).launch {
                // Waiting for the cancelled job to finish means a fetch cannot write its list
                // after the empty one. With no job yet, the safe call skips straight to clearing.
                getJob()?.cancelAndJoin()
                AppEventStore.setPayToNotifications(emptyList())
            }
        }

        fun getJob(): Job? {
            return fetchJob
        }
    }

    override fun doWork(): ListenableWorker.Result {
        getPayToNotification()
        return ListenableWorker.Result.success()
    }

    private fun getPayToNotification() {
        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Any failure leaves the previously stored notifications unchanged.
                val agreements = ServiceLocator.getAccountService().workerFetchAgreementNotifications()
                AppEventStore.setPayToNotifications(agreements)
            } catch (e: Exception) {
                // do nothing
            }
        }
    }
}
