package app.scheduling

import R2.G_2
import S2.M_2
import S2.y_2
import java.util.concurrent.TimeUnit

/**
 * Hands a token to the launcher once a delay has passed, unless the
 * token is cancelled before then.
 */
class DelayedLaunchScheduler @JvmOverloads constructor(
    private val runnableScheduler: G_2,
    private val launcher: M_2,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val pending = LinkedHashMap<y_2, Runnable>()

    fun schedule(token: y_2) {
        val runnable = Runnable { launch(token) }
        synchronized(lock) {
            // Stored before the delay is handed to the scheduler, so a cancel that arrives
            // straight after schedule can still find the runnable.
            pending.put(token, runnable)
        }
        runnableScheduler.b(delayMillis, runnable)
    }

    fun cancel(token: y_2) {
        // Only one caller can remove a given runnable; an unknown or already cancelled token
        // returns quietly.
        val runnable = synchronized(lock) { pending.remove(token) } ?: return
        runnableScheduler.a(runnable)
    }

    private fun launch(token: y_2) {
        launcher.e(token, 3)
    }
}
