/*
 * Turns a Boolean into a Completable: true completes at once and false runs the wrapped fetch. It
 * is used by fetchHistoryRange.
 */
package app.history

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class PassThroughIfEmptyGate(
    private val source: Completable
) : Function<Boolean, CompletableSource> {
    override fun apply(t: Boolean): CompletableSource =
        if (t) Completable.complete() else source
}
