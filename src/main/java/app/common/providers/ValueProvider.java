/*
 * Exposes an RxJava Disposable; disposing it ends the underlying subscription.
 */
package app.common.providers;

import io.reactivex.disposables.Disposable;

public interface ValueProvider {

    Disposable getSource();

}
