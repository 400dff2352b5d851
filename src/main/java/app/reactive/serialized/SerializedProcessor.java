package app.reactive.serialized;

import reactive.Observable;
import reactive.Observer;

public abstract class SerializedProcessor<T> extends Observable<T> implements Observer<T> {
	public SerializedProcessor() {
	}

	public final SerializedProcessor<T> toSerialized() {
		return (SerializedProcessor) (this instanceof SerializedSubscriber ? this : new SerializedSubscriber(this));
	}
}
