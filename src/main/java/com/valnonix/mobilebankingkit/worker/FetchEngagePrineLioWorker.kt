/*
 * Schedules a one-shot background fetch that waits for a network connection, then pulls a pair of
 * lists from the account repository and stores them as intro cards. enqueue hands the request to
 * WorkManager, which later calls doWork. doWork starts a coroutine on the IO dispatcher and
 * returns success without waiting for it. The coroutine converts each list with toIntroCard and
 * passes the first to addPrineLio and the second to addPendingPrineLio.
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
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.state.IntroCardStore

class FetchEngagePrineLioWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        fun enqueue() {
            // The CONNECTED constraint holds the work back until the device has network, which the
            // repository fetch needs.
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(FetchEngagePrineLioWorker::class.java).setConstraints(constraints).build()
            WorkManager.getInstance(BankingApplication.getInstance()).enqueue(request)
        }
    }

    override fun doWork(): ListenableWorker.Result {
        fetchEngagePrineLio()
        return ListenableWorker.Result.success()
    }

    private fun fetchEngagePrineLio() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val prineLio = ServiceLocator.createAccountRepository().fetchPrineLio()
                val first = prineLio.first
                // Each half of the pair is checked on its own. A pair of (null, [a, b]) skips
                // addPrineLio but still adds two pending cards.
                if (first != null) {
                    IntroCardStore.addPrineLio(first.map { it.toIntroCard() })
                }
                val second = prineLio.second
                if (second != null) {
                    IntroCardStore.addPendingPrineLio(second.map { it.toIntroCard() })
                }
            } catch (e: Exception) {
                // The exception is only logged, so the work is not retried.
                Logger2.error("Fetching the intro cards failed.", e)
            }
        }
    }
}
