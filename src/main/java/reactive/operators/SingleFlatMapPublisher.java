/*
 * Waits for a Single's success value, maps it to an ObservableSource and relays that source's
 * items, completion and error downstream. One FlatMapPublisherSubscriber acts as the Single's
 * observer, the mapped source's observer and the downstream's disposable. Its AtomicReference
 * holds whichever upstream disposable is current: first the Single's, then the mapped source's.
 */
package reactive.operators;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * maps the success value of the upstream Single into a Publisher and replays
 * signals from it, relaying cancellation events from downstream, if necessary.
 *
 * @param <T> 信号转换前数据类型
 * @param <R> 信号转换后数据类型
 */

public final class SingleFlatMapPublisher<T, R> extends Observable<R> {

    final SingleSource<T> source;
    final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public SingleFlatMapPublisher(SingleSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        FlatMapPublisherSubscriber<T, R> parent = new FlatMapPublisherSubscriber<>(observer, mapper);
        // Downstream gets its disposable before the Single is subscribed, so it can dispose even
        // during a synchronous success.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    static final class FlatMapPublisherSubscriber<T, R> extends AtomicReference<Disposable>
            implements Observer<R>, SingleObserver<T>, Disposable {

        final Observer<? super R> downstream;

        final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

        FlatMapPublisherSubscriber(Observer<? super R> actual, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace does not dispose the Single's disposable when the mapped source subscribes;
            // after dispose, a new disposable is disposed at once.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void onNext(R value) {
            downstream.onNext(value);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // Serves both the Single's error and the mapped source's error.
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            ObservableSource<? extends R> p;

            try {
                Object o = mapper.apply(value);

                Objects.requireNonNull(o, "The mapper returned a null Publisher");

                p = (ObservableSource<? extends R>) o;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A mapper failure becomes the only terminal signal, and the mapped source is
                // never subscribed.
                downstream.onError(ex);
                return;
            }

            // If downstream disposed during mapping, the mapped source is not subscribed.
            if (!isDisposed()) {
                p.subscribe(this);
            }
        }
    }
}
