/*
 * Maps each upstream item to a SingleSource and emits the success values downstream one at a time,
 * in upstream order. When the source is a scalar supplier, ScalarXMapUtil handles the whole
 * subscription. Otherwise a ConcatMapSingleSubscriber takes the queue and error bookkeeping from
 * BaseConcatSubscriber and adds the drain loop. The loop and one reused InnerObserver hand off
 * through the volatile state. Drain polls an item and subscribes the inner (1), innerSuccess
 * stores the value (2), and drain emits it and returns to idle (0).
 */
package reactive.operators;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.ErrorMode;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.operators.SimpleQueue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * maps the upstream success value into a SingleSource and
 * when this SingleSource succeeds, the value is emitted
 * to the downstream.
 *
 * @param <T> 信号转换前数据类型
 * @param <R> 信号转换后数据类型
 */

public final class ConcatMapSingle<T, R> extends Observable<R> {

    final ObservableSource<T> source;

    final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    final ErrorMode errorMode;

    final int prefetch;

    public ConcatMapSingle(
            ObservableSource<T> source,
            Function<? super T, ? extends SingleSource<? extends R>> mapper,
            ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        // A true result means the scalar path already signalled the observer, so the source is not
        // subscribed.
        if (!ScalarXMapUtil.tryScalarMap(source, mapper, observer)) {
            source.subscribe(new ConcatMapSingleSubscriber<>(observer, mapper, prefetch, errorMode));
        }
    }

    /**
     * The main operator consumer.
     *
     * @param <T> the upstream value type
     * @param <R> the inner SingleSource's value type and the result type.
     */
    static final class ConcatMapSingleSubscriber<T, R>
            extends BaseConcatSubscriber<T> {


        final Observer<? super R> downstream;

        final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        /**
         * One inner observer is reused for every mapped source because at most one is active at a
         * time.
         */
        final InnerObserver<R> inner;

        volatile int state; // 0: idle, 1: active, 2: has item

        /**
         * Written before the volatile write of state 2 and read after drain reads that state, so
         * the value is visible to the draining thread.
         */
        R item;

        ConcatMapSingleSubscriber(Observer<? super R> downstream,
                                  Function<? super T, ? extends SingleSource<? extends R>> mapper,
                                  int prefetch,
                                  ErrorMode errorMode) {
            super(prefetch, errorMode);
            this.downstream = downstream;
            this.mapper = mapper;
            this.inner = new InnerObserver<>(this);
        }

        @Override
        void clearItem() {
            item = null;
        }

        @Override
        void cancelInner() {
            inner.dispose();
        }

        @Override
        void onStart() {
            downstream.onSubscribe(this);
        }

        @Override
        void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            final Observer<? super R> actual = downstream;

            final ErrorMode mode = errorMode;
            final SimpleQueue<T> q = queue;
            final AtomicThrowable errs = errors;

            int missed = 1;

            for (; ; ) {
                if (cancelled) {
                    q.clear();
                    item = null;
                } else {
                    int s = state;
                    // IMMEDIATE ends at the first error and BOUNDARY waits until no inner is
                    // active. END falls through and reports only once the upstream is done and the
                    // queue is empty. Example: under BOUNDARY, an error while state is 1 waits for
                    // the inner success, which is emitted before the next pass terminates.
                    if (errs.get() != null && (mode == ErrorMode.IMMEDIATE || (mode == ErrorMode.BOUNDARY && s == 0))) {
                        q.clear();
                        item = null;
                        errs.tryTerminateConsumer(actual);
                        return;
                    }

                    if (s == 0) {
                        // done is read before polling, so an empty poll after done means the
                        // upstream really finished.
                        boolean d = done;

                        T v;

                        try {
                            v = q.poll();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            cancelled = true;
                            upstream.dispose();
                            errs.tryAddThrowable(ex);
                            errs.tryTerminateConsumer(actual);
                            return;
                        }

                        boolean empty = v == null;

                        if (d && empty) {
                            // Completes when no error was collected, otherwise reports the
                            // collected error.
                            errs.tryTerminateConsumer(actual);
                            return;
                        }

                        if (!empty) {
                            SingleSource<? extends R> ss;

                            try {
                                Object o = mapper.apply(v);

                                Objects.requireNonNull(o, "The mapper returned a null SingleSource");

                                ss = (SingleSource<? extends R>) o;
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                upstream.dispose();
                                q.clear();
                                errs.tryAddThrowable(ex);
                                errs.tryTerminateConsumer(actual);
                                return;
                            }

                            // Set before subscribing because the inner may succeed synchronously.
                            // Its reentrant drain only bumps the counter, and this loop picks up
                            // state 2 on the next pass.
                            state = 1;

                            ss.subscribe(inner);
                        }
                    } else if (s == 2) {
                        R w = item;
                        item = null;

                        actual.onNext(w);

                        state = 0;
                        // Skips the counter decrement so the next upstream item is polled in the
                        // same pass.
                        continue;
                    }
                }

                // A nonzero result means signals arrived while looping, so the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }

        }

        void innerError(Throwable ex) {
            if (errors.tryAddThrowable(ex)) {
                // Under END the upstream keeps running and the error waits for the end; other
                // modes stop it now.
                if (errorMode != ErrorMode.END) {
                    upstream.dispose();
                }
                // Back to idle so the BOUNDARY check in drain can terminate.
                state = 0;
                drain();
            }
        }

        void innerSuccess(R value) {
            item = value;
            state = 2;
            drain();
        }

        /**
         * The observer that calls back the ConcatMapSingleSubscriber when the inner
         * SingleSource signals success or error.
         *
         * @param <R> the value type
         */
        static final class InnerObserver<R> extends AtomicReference<Disposable> implements SingleObserver<R> {

            final ConcatMapSingleSubscriber<?, R> parent;

            InnerObserver(ConcatMapSingleSubscriber<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // replace swaps in each new inner's disposable without disposing the previous one;
                // after dispose, any new one is disposed at once.
                DisposableHelper.replace(this, d);
            }

            @Override
            public void onSuccess(R value) {
                parent.innerSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(e);
            }

            void dispose() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
