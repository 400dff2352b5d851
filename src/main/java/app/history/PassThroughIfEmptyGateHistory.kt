/*
 * Turns a Boolean into a Completable: true completes at once and false runs the wrapped paged
 * fetch. It is used by fetchHistoryFiltered.
 */
package app.history

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class PassThroughIfEmptyGateHistory(
    private val source: Completable
) : Function<Boolean, CompletableSource> {
    override fun apply(t: Boolean): CompletableSource =
        if (t) Completable.complete() else source
}
