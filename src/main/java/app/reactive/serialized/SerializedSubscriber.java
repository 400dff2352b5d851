package app.reactive.serialized;

import disposables.Disposable;

import hooks.ErrorHooks;

import reactive.Observer;

import util.LinkedArrayQueue;
import util.Notifications;

final class SerializedSubscriber<T> extends SerializedProcessor<T> implements LinkedArrayQueue.ItemPredicate<Object> {
	final SerializedProcessor<T> downstream;
	boolean emitting;
	LinkedArrayQueue<Object> queue;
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
				LinkedArrayQueue pending;
				synchronized (this) {
					pending = this.queue;
					if (pending == null) {
						this.emitting = false;
						return;
					}

					this.queue = null;
				}

				pending.forEachWhile(this);
			}
		}
	}

	@Override
	public void onSubscribe(Disposable disposable) {
		boolean terminated = this.done;
		if(!terminated) {
			synchronized (this) {
				terminated = this.done;
				if(!terminated) {
					if(this.emitting) {
						LinkedArrayQueue pending = this.queue;
						if(pending == null) {
							pending = new LinkedArrayQueue(4);
							this.queue = pending;
						}

						pending.add(Notifications.subscription(disposable));
						return;
					}

					this.emitting = true;
				}
			}
		}

		if(terminated) {
			disposable.dispose();
		} else {
			this.downstream.onSubscribe(disposable);
			this.drainQueue();
		}

	}

	@Override
	public boolean test(Object notification) {
		return Notifications.accept(notification, this.downstream);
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
					LinkedArrayQueue pending = this.queue;
					if(pending == null) {
						pending = new LinkedArrayQueue(4);
						this.queue = pending;
					}

					pending.add(Notifications.complete());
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
			ErrorHooks.onError(error);
		} else {
			boolean terminated;
			synchronized (this) {
				terminated = this.done;
				if(!terminated) {
					this.done = true;
					if(this.emitting) {
						LinkedArrayQueue pending = this.queue;
						if(pending == null) {
							pending = new LinkedArrayQueue(4);
							this.queue = pending;
						}

						pending.setFirst(Notifications.error(error));
						return;
					}

					this.emitting = true;
				}
			}

			if(terminated) {
				ErrorHooks.onError(error);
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
					LinkedArrayQueue pending = this.queue;
					if(pending == null) {
						pending = new LinkedArrayQueue(4);
						this.queue = pending;
					}

					pending.add(Notifications.next(value));
					return;
				}

				this.emitting = true;
			}

			this.downstream.onNext(value);
			this.drainQueue();
		}
	}
}
