/*
 * Adds a disposable to a CompositeDisposable through a named extension call.
 */
package app.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}
