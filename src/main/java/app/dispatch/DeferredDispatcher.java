package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

/**
 * Forwards every call to the target chosen at call time; switching targets needs no locking, since
 * each call reads the flag anew.
 */
final class DeferredDispatcher extends CoroutineDispatcher {
    private static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatcher.class, "d");
    private final CoroutineDispatcher delegate;
    // Looked up by name through STATE_UPDATER; 1 while deferred.
    private volatile int d;

    public DeferredDispatcher(CoroutineDispatcher delegate) {
        this.delegate = delegate;
        // Starts deferred, so every call goes to Dispatchers.getDefault() until setDeferred(false) is called.
        this.d = 1;
    }

    // While deferred, work goes to Dispatchers.getDefault() instead of the delegate.
    private final CoroutineDispatcher dispatcher() {
        if (stateUpdater().get(this) == 1) {
            return Dispatchers.getDefault();
        }
        return this.delegate;
    }

    private static final AtomicIntegerFieldUpdater stateUpdater() {
        return STATE_UPDATER;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // A call that reads the flag just before it is cleared still runs on Dispatchers.getDefault().
        this.dispatcher().dispatch(context, runnable);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        this.dispatcher().dispatchYield(context, runnable);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return this.dispatcher().isDispatchNeeded(context);
    }

    public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        // The returned dispatcher comes from the current target and keeps it even if setDeferred
        // changes later.
        return this.dispatcher().limitedParallelism(parallelism);
    }

    public final void setDeferred(boolean value) {
        this.d = value ? 1 : 0;
    }

    @Override
    public String toString() {
        return "DeferredDispatchCoroutineDispatcher(delegate=" + this.delegate + ")";
    }
}
