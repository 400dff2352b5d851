/*
 * Holds the current InputSource in Compose mutable state. inputSource reads delegate to that
 * state, so composables that read it recompose after setInputSource writes a new value.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf

internal class InputSourceState internal constructor(
    initial: InputSource,
    private val onChange: (InputSource) -> Boolean,
) : InputSourceProvider {
    private val state: MutableState<InputSource> = mutableStateOf(initial)

    override val inputSource: InputSource by state

    fun setInputSource(value: InputSource) {
        state.value = value
    }
}
