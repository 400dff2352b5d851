/*
 * Wraps a processor so that onSubscribe, onNext, onError and onComplete arriving from several
 * threads reach it one at a time. A caller that finds emitting false claims it and calls the
 * wrapped processor directly, while callers arriving meanwhile append their signal to a queue that
 * the emitting thread replays before releasing. Once done is set, later signals are dropped, and
 * late errors go to RxJavaPlugins. Subscribing passes straight through to the wrapped processor.
 */
package app.reactive.serialized;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.NotificationLite;

final class SerializedSubscriber<T> extends SerializedProcessor<T> implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {
	final SerializedProcessor<T> downstream;
	boolean emitting;
	AppendOnlyLinkedArrayList<Object> queue;
	volatile boolean done;

	SerializedSubscriber(SerializedProcessor<T> downstream) {
		this.downstream = downstream;
	}

	@Override
	protected void subscribeActual(Observer<? super T> observer) {
		this.downstream.subscribe(observer);
	}

	// Replays events queued while another call was emitting
	void drainQueue() {
		while (true) {
			while (true) {
				AppendOnlyLinkedArrayList pending;
				// The queue is taken and cleared under the lock, and emitting is cleared in the
				// same block only when nothing is queued, so no signal is left waiting with no
				// thread to deliver it.
				synchronized (this) {
					pending = this.queue;
					if (pending == null) {
						this.emitting = false;
						return;
					}

					this.queue = null;
				}

				// test forwards each notification; acceptFull returns true for a terminal one,
				// which ends the walk.
				pending.forEachWhile(this);
			}
		}
	}

	@Override
	public void onSubscribe(Disposable disposable) {
		// done is read once without the lock as a fast path, then read again inside it.
		boolean terminated = this.done;
		if(!terminated) {
			synchronized (this) {
				terminated = this.done;
				if(!terminated) {
					if(this.emitting) {
						AppendOnlyLinkedArrayList pending = this.queue;
						if(pending == null) {
							pending = new AppendOnlyLinkedArrayList(4);
							this.queue = pending;
						}

						pending.add(NotificationLite.disposable(disposable));
						return;
					}

					this.emitting = true;
				}
			}
		}

		if(terminated) {
			// After termination, a new disposable is disposed instead of being forwarded.
			disposable.dispose();
		} else {
			this.downstream.onSubscribe(disposable);
			this.drainQueue();
		}

	}

	@Override
	public boolean test(Object notification) {
		return NotificationLite.acceptFull(notification, this.downstream);
	}

	@Override
	public void onComplete() {
		if(!this.done) {
			synchronized (this) {
				if(this.done) {
					return;
				}

				this.done = true;
				if(this.emitting) {
					AppendOnlyLinkedArrayList pending = this.queue;
					if(pending == null) {
						pending = new AppendOnlyLinkedArrayList(4);
						this.queue = pending;
					}

					pending.add(NotificationLite.complete());
					return;
				}

				this.emitting = true;
			}

			this.downstream.onComplete();
		}
	}

	@Override
	public void onError(Throwable error) {
		if(this.done) {
			RxJavaPlugins.onError(error);
		} else {
			boolean terminated;
			synchronized (this) {
				terminated = this.done;
				if(!terminated) {
					this.done = true;
					if(this.emitting) {
						AppendOnlyLinkedArrayList pending = this.queue;
						if(pending == null) {
							pending = new AppendOnlyLinkedArrayList(4);
							this.queue = pending;
						}

						// The error is stored at the front of the queue, so the drain delivers it
						// before other queued signals and stops there.
						pending.setFirst(NotificationLite.error(error));
						return;
					}

					this.emitting = true;
				}
			}

			if(terminated) {
				RxJavaPlugins.onError(error);
			} else {
				this.downstream.onError(error);
			}

		}
	}

	@Override
	public void onNext(T value) {
		if(!this.done) {
			synchronized (this) {
				if(this.done) {
					return;
				}

				if(this.emitting) {
					AppendOnlyLinkedArrayList pending = this.queue;
					if(pending == null) {
						pending = new AppendOnlyLinkedArrayList(4);
						this.queue = pending;
					}

					// The emitting thread later delivers this value in arrival order.
					pending.add(NotificationLite.next(value));
					return;
				}

				this.emitting = true;
			}

			this.downstream.onNext(value);
			// Draining after the call sends values queued during it before emitting is released.
			this.drainQueue();
		}
	}
}
