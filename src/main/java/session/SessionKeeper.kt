/*
 * Keeps a server session alive by polling on a background thread while the app has any Activity.
 * start launches one scheduled thread that runs checkAlive after each 60-second delay, and
 * checkAlive skips the call when no Activity exists or the session is already invalid. Otherwise
 * AliveConsumer saves an auth timestamp on a true answer and clears the session on false, while
 * ErrorConsumer logs errors.
 */
package session

import app.auth.ActivityTracker
import app.logging.Logger2
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.service.SessionService
import io.reactivex.functions.Consumer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Keeps the session alive for as long as the user has at least one Activity.
 */
class SessionKeeper private constructor(private val sessionService: SessionService) {

    private var executor: ScheduledExecutorService? = null
    private val pollIntervalMillis = 60000L

    fun start() {
        // Repeated calls keep the first executor, so only one poll loop runs per instance.
        if (executor != null) return
        executor = Executors.newSingleThreadScheduledExecutor()
        // With a fixed delay, the first check comes 60000 ms after start and each later one 60000
        // ms after the previous call returns.
        executor?.scheduleWithFixedDelay(
                { checkAlive(this) },
                pollIntervalMillis,
                pollIntervalMillis,
                TimeUnit.MILLISECONDS)
    }

    private class AliveConsumer(private val keeper: SessionKeeper) : Consumer<Boolean> {
        override fun accept(isAlive: Boolean) {
            if (isAlive) {
                keeper.sessionService.saveAuthTimestamp()
            } else {
                keeper.sessionService.setSession(null)
            }
        }
    }

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger2.logError(throwable)
        }
    }

    companion object {
        @Volatile
        private var instance: SessionKeeper? = null

        @Synchronized
        fun getInstance(): SessionKeeper {
            if (instance == null) {
                instance = SessionKeeper(ServiceLocator.createOtpService())
            }
            return instance!!
        }

        private fun checkAlive(keeper: SessionKeeper) {
            if (!ActivityTracker.hasActivities) return
            if (!keeper.sessionService.isSessionValid()) return
            keeper.sessionService.keepSessionAlive().subscribe(AliveConsumer(keeper), ErrorConsumer)
        }
    }



}
