/*
 * Serializes notifications arriving from several threads into one ordered, non-overlapping stream
 * to the downstream Observer. A thread that finds another emitting queues its notification under
 * the lock and returns; the emitting thread then replays the queue in drainLoop. done marks
 * termination: later items are dropped and later errors go to RxJavaPlugins. onSubscribe must run
 * before the other methods, since they use upstream.
 */
package reactive.serial;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
   final Observer<? super T> downstream;
   final boolean delayError;
   Disposable upstream;
   boolean emitting;
   AppendOnlyLinkedArrayList<Object> queue;
   volatile boolean done;

   public SerializedObserver(Observer<? super T> downstream) {
      this(downstream, false);
   }

   public SerializedObserver(Observer<? super T> downstream, boolean delayError) {
      this.downstream = downstream;
      this.delayError = delayError;
   }

   @Override
   public void dispose() {
      // done is set first so notifications racing with disposal are dropped.
      this.done = true;
      this.upstream.dispose();
   }

   @Override
   public boolean isDisposed() {
      return this.upstream.isDisposed();
   }

   @Override
   public void onSubscribe(Disposable d) {
      if (DisposableHelper.validate(this.upstream, d)) {
         this.upstream = d;
         this.downstream.onSubscribe(this);
      }
   }

   @Override
   public void onNext(T t) {
      if (!this.done) {
         // A null item breaks the Observer contract: upstream is cancelled and a
         // NullPointerException is signalled in its place.
         if (t == null) {
            this.upstream.dispose();
            this.onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
         } else {
            synchronized(this) {
               // Checked again under the lock because another thread may have terminated after the
               // unlocked check.
               if (this.done) {
                  return;
               }

               if (this.emitting) {
                  AppendOnlyLinkedArrayList<Object> q = this.queue;
                  if (q == null) {
                     q = new AppendOnlyLinkedArrayList<>(4);
                     this.queue = q;
                  }

                  q.add(NotificationLite.next(t));
                  return;
               }

               this.emitting = true;
            }

            // Delivered outside the lock, so a downstream that calls back in on this thread only
            // queues; items queued meanwhile are flushed right after.
            this.downstream.onNext(t);
            this.drainLoop();
         }
      }
   }

   /**
    * Takes the queue under the lock and replays it outside; accept returns true after delivering a
    * terminal notification, ending the loop with emitting still set, so only an empty queue clears
    * emitting.
    */
   void drainLoop() {
      AppendOnlyLinkedArrayList<Object> q;
      do {
         synchronized(this) {
            q = this.queue;
            if (q == null) {
               this.emitting = false;
               return;
            }

            this.queue = null;
         }
      } while(!q.accept(this.downstream));

   }

   @Override
   public void onError(Throwable t) {
      if (this.done) {
         RxJavaPlugins.onError(t);
      } else {
         boolean reportError;
         synchronized(this) {
            if (!this.done) {
               if (this.emitting) {
                  this.done = true;
                  AppendOnlyLinkedArrayList<Object> q = this.queue;
                  if (q == null) {
                     q = new AppendOnlyLinkedArrayList<>(4);
                     this.queue = q;
                  }

                  Object error = NotificationLite.error(t);
                  // With delayError the error waits behind queued items; otherwise it overwrites
                  // the first slot, so draining stops at it and the queued items are not
                  // delivered.
                  if (this.delayError) {
                     q.add(error);
                  } else {
                     q.setFirst(error);
                  }

                  return;
               }

               this.done = true;
               this.emitting = true;
               reportError = false;
            } else {
               // Another thread terminated between the unlocked check and the lock, so this error
               // bypasses the downstream.
               reportError = true;
            }
         }

         if (reportError) {
            RxJavaPlugins.onError(t);
         } else {
            this.downstream.onError(t);
         }
      }
   }

   @Override
   public void onComplete() {
      if (!this.done) {
         synchronized(this) {
            if (this.done) {
               return;
            }

            if (this.emitting) {
               AppendOnlyLinkedArrayList<Object> q = this.queue;
               if (q == null) {
                  q = new AppendOnlyLinkedArrayList<>(4);
                  this.queue = q;
               }

               // The emitting thread delivers this completion after the earlier queued items, and
               // draining ends there.
               q.add(NotificationLite.complete());
               return;
            }

            this.done = true;
            this.emitting = true;
         }

         this.downstream.onComplete();
      }
   }
}
