/*
 * Wraps a Kotlin lambda so RxJava 3 can call it as a Consumer.
 */
package app.rx

import io.reactivex.rxjava3.functions.Consumer

private class ConsumerAdapter<T : Any>(
    private val function: (T) -> Unit,
) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
