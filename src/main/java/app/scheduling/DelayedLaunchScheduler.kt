/*
 * Defers a stop request for a work token. schedule stores a runnable under the token and queues it
 * after delayMillis, which is 90 minutes unless given. cancel removes that entry and unqueues the
 * runnable. The lock guards only the pending map, and scheduler calls run outside it.
 */
package app.scheduling

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * Hands a token to the launcher once a delay has passed, unless the
 * token is cancelled before then.
 */
class DelayedLaunchScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val pending = LinkedHashMap<StartStopToken, Runnable>()

    fun schedule(token: StartStopToken) {
        val runnable = Runnable { launch(token) }
        synchronized(lock) {
            pending.put(token, runnable)
        }
        runnableScheduler.scheduleWithDelay(delayMillis, runnable)
    }

    fun cancel(token: StartStopToken) {
        // An unknown or already cancelled token finds no entry, so this returns without touching
        // the scheduler.
        val runnable = synchronized(lock) { pending.remove(token) } ?: return
        runnableScheduler.cancel(runnable)
    }

    private fun launch(token: StartStopToken) {
        launcher.stopWorkWithReason(token, 3)
    }
}
