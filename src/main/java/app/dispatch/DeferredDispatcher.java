package app.dispatch;

import Je.L_2;
import Je.h0_2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import me.i_2;

/**
 * Forwards every call to the target chosen at call time; switching targets needs no locking, since
 * each call reads the flag anew.
 */
final class DeferredDispatcher extends L_2 {
    private static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatcher.class, "d");
    private final L_2 delegate;
    // Looked up by name through STATE_UPDATER; 1 while deferred.
    private volatile int d;

    public DeferredDispatcher(L_2 delegate) {
        this.delegate = delegate;
        // Starts deferred, so every call goes to h0_2.d() until setDeferred(false) is called.
        this.d = 1;
    }

    // While deferred, work goes to h0_2.d() instead of the delegate.
    private final L_2 dispatcher() {
        if (stateUpdater().get(this) == 1) {
            return h0_2.d();
        }
        return this.delegate;
    }

    private static final AtomicIntegerFieldUpdater stateUpdater() {
        return STATE_UPDATER;
    }

    @Override
    public void S(i_2 context, Runnable runnable) {
        // A call that reads the flag just before it is cleared still runs on h0_2.d().
        this.dispatcher().S(context, runnable);
    }

    @Override
    public void T(i_2 context, Runnable runnable) {
        this.dispatcher().T(context, runnable);
    }

    @Override
    public boolean U(i_2 context) {
        return this.dispatcher().U(context);
    }

    @Override
    public L_2 V(int parallelism, String name) {
        // The returned dispatcher comes from the current target and keeps it even if setDeferred
        // changes later.
        return this.dispatcher().V(parallelism, name);
    }

    public final void setDeferred(boolean value) {
        this.d = value ? 1 : 0;
    }

    @Override
    public String toString() {
        return "DeferredDispatchCoroutineDispatcher(delegate=" + this.delegate + ")";
    }
}
