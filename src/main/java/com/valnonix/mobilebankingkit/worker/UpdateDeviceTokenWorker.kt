/*
 * Schedules a one-shot, network-gated task that subscribes to the notification token and compares
 * each value with the user's access token. When they differ, it reports the change to the auth
 * service and may activate the device. doWork only sets up the subscription and returns success,
 * and the rest happens in the subscriber. Device activation runs in a separate IO coroutine, and
 * only when the engage toggle is on.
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
import app.data.FeatureToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateDeviceTokenWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        fun enqueue() {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(UpdateDeviceTokenWorker::class.java).setConstraints(constraints).build()
            WorkManager.getInstance(BankingApplication.getInstance()).enqueue(request)
        }
    }

    override fun doWork(): ListenableWorker.Result {
        observeTokenChanges()
        return ListenableWorker.Result.success()
    }

    private fun observeTokenChanges() {
        // Errors from the token stream go to the second lambda, which only prints the stack trace.
        ServiceLocator.createTokenStore().getNotificationToken().subscribe({ token ->
            val lastToken = ServiceLocator.createUserService().getAccessToken()
            // Only act when the token differs from the stored one
            if (lastToken == null || !lastToken.equals(token, ignoreCase = true)) {
                // The comparison ignores case, so "ABC" against "abc" sends nothing. A null access
                // token always counts as a change. Both the new token and the previous value are
                // passed along.
                ServiceLocator.createAuthService().updateNotificationId(token, lastToken)
                activeEngageDevice(token)
            }
        }, { it.printStackTrace() })
    }

    private fun activeEngageDevice(token: String) {
        // The toggle is read on each token change, so activation follows the flag's value at that
        // moment. Activation failures are swallowed.
        if (FeatureToggles.getInstance().isEngageEnabled) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    ServiceLocator.createAccountRepository().activateDevice(token)
                } catch (e: Exception) {
                    // do nothing
                }
            }
        }
    }
}
