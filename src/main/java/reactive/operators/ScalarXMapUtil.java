package reactive.operators;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.operators.ScalarSupplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;

import java.util.Objects;

final class ScalarXMapUtil {

    /**
     * try scalar map.
     * @param source source value.
     * @param mapper mapper function of source value.
     * @param observer observer of following signaling chain.
     * @param <T> type of source value
     * @param <R> type of signaling value
     * @return true if the source is a scalar supplier and has been handled here, otherwise false.
     */
    static <T, R> boolean tryScalarMap(Object source,
                                       Function<? super T, ? extends SingleSource<? extends R>> mapper,
                                       Observer<? super R> observer) {
        // A scalar source hands over its single value synchronously, so no queue or drain loop is
        // needed.
        if (source instanceof ScalarSupplier) {
            SingleSource<? extends R> ss;

            try {
                @SuppressWarnings("unchecked")
                T t = ((ScalarSupplier<T>) source).get();

                // A null scalar means an empty source, so the observer just completes.
                if (t != null) {
                    Object o = mapper.apply(t);

                    Objects.requireNonNull(o, "The mapper returned a null SingleSource");

                    ss = (SingleSource<? extends R>) o;
                } else {
                    ss = null;
                }
            } catch (Throwable ex) {
                // A supplier or mapper failure reaches the observer as an error, and the source
                // still counts as handled.
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }

            if (ss == null) {
                EmptyDisposable.complete(observer);
            } else {
                ss.subscribe(SingleToObservable.create(observer));
            }

            return true;
        }
        return false;
    }
}
