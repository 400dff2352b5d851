/*
 * An Observable that is also an Observer; toSerialized wraps it once, and returns an existing
 * wrapper unchanged, so wrapping never nests.
 */
package app.reactive.serialized;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public abstract class SerializedProcessor<T> extends Observable<T> implements Observer<T> {
	public SerializedProcessor() {
	}

	public final SerializedProcessor<T> toSerialized() {
		return (SerializedProcessor) (this instanceof SerializedSubscriber ? this : new SerializedSubscriber(this));
	}
}
