/*
 * Shared upstream side of a concat-style operator. Items land in a queue, which is either the
 * upstream's own fused queue or a new SpscLinkedArrayQueue sized by prefetch, and errors collect
 * in an AtomicThrowable. Every signal ends in the subclass's drain, and the inherited int is the
 * work-in-progress counter that keeps one drain loop running at a time. onSubscribe sets the queue
 * before onStart, so it exists before downstream can dispose.
 */
package reactive.operators;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.ErrorMode;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.operators.QueueDisposable;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.SimpleQueue;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseConcatSubscriber<T> extends AtomicInteger
        implements Observer<T>, Disposable {

    final ErrorMode errorMode;

    final AtomicThrowable errors;

    /**
     * Set by dispose; drain loops check it and drop queued work.
     */
    volatile boolean cancelled;

    Disposable upstream;

    SimpleQueue<T> queue;

    final int prefetch;

    /**
     * Set on completion or error, and immediately under synchronous fusion.
     */
    volatile boolean done;

    public BaseConcatSubscriber(int prefetch, ErrorMode errorMode) {
        this.errorMode = errorMode;
        this.errors = new AtomicThrowable();
        this.prefetch = prefetch;
    }

    @Override
    public final void dispose() {
        cancelled = true;
        upstream.dispose();
        cancelInner();
        errors.tryTerminateAndReport();

        // Clears only when no drain loop is running; otherwise that loop sees cancelled and clears
        // itself.
        if (getAndIncrement() == 0) {
            queue.clear();

            clearItem();
        }
    }

    abstract void cancelInner();

    abstract void clearItem();

    @Override
    public final boolean isDisposed() {
        return cancelled;
    }

    @Override
    public final void onSubscribe(Disposable s) {
        if (DisposableHelper.validate(this.upstream, s)) {
            this.upstream = s;

            if (s instanceof QueueDisposable) {
                QueueFuseable qs = (QueueDisposable) s;

                int m = qs.requestFusion(7);
                // synchronous fusion
                if (m == 1) {
                    this.queue = qs;
                    // Synchronous fusion: the queue already holds every item, so it is marked done
                    // and drained at once.
                    this.done = true;

                    onStart();

                    drain();
                    return;
                }

                // asynchronous fusion
                if (m == 2) {
                    // Asynchronous fusion: upstream fills its own queue and calls onNext to
                    // trigger draining.
                    this.queue = qs;

                    onStart();

                    return;
                }
            }

            this.queue = new SpscLinkedArrayQueue<>(prefetch);

            onStart();
        }
    }

    abstract void onStart();

    @Override
    public final void onComplete() {
        done = true;
        drain();
    }

    @Override
    public final void onError(Throwable t) {
        if (errors.tryAddThrowable(t)) {
            // Only IMMEDIATE cuts off the active inner source; other modes let it finish.
            if (errorMode == ErrorMode.IMMEDIATE) {
                cancelInner();
            }
            done = true;
            drain();
        }
    }

    @Override
    public final void onNext(T t) {
        // Under asynchronous fusion onNext can carry null purely as a drain signal, so nothing is
        // offered.
        if (t != null) {
            queue.offer(t);
        }
        drain();
    }

    abstract void drain();
}
