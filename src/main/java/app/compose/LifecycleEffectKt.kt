/*
 * Bridges lifecycle events into Compose: the effect adds an observer to the owner and returns a
 * disposable that removes it when the effect leaves or restarts.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Forwards lifecycle events of [lifecycleOwner] to [onEvent] while in the composition.
 */
@Composable
fun ComposableLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current, onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {
    // Keyed on the owner, so a new owner drops the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        val eventHandler = LifecycleEventObserver { owner, event ->
            onEvent(owner, event)
        }
        lifecycleOwner.lifecycle.addObserver(eventHandler)
        LifecycleEffectDisposable(lifecycleOwner, eventHandler)
    }
}
