/*
 * Provides helpers on Lifecycle. One suspends until the lifecycle has started; the other registers
 * an observer again so it receives events afresh.
 */
package app.util2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Lifecycle.awaitStarted() {
    // An already started lifecycle returns at once, so no observer is ever added in that case.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return

    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine { continuation ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }

            addObserver(observer!!)
        }
    } finally {
        // Remove the observer whether the wait completed or was cancelled.
        observer?.let { removeObserver(it) }
    }
}

fun Lifecycle.reattachObserver(observer: LifecycleObserver) {
    // Removing first keeps the observer from being registered twice, and adding it back makes it
    // receive the lifecycle events up to the current state again.
    removeObserver(observer)
    addObserver(observer)
}
