/*
 * Wraps a Kotlin lambda so RxJava 3 can call it as an Action.
 */
package app.rx

import io.reactivex.rxjava3.functions.Action

private class ActionAdapter(
    private val function: () -> Unit,
) : Action {
    override fun run() {
        function()
    }
}
