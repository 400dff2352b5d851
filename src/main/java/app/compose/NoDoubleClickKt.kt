/*
 * Wraps content in a clickable Box that sends clicks to onClick only through a time-based
 * debounce. The last accepted click time and the interaction source are remembered across
 * recompositions, so the filter keeps working while the composable stays in the composition.
 */
package app.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import java.util.Calendar

@Composable
fun NoDoubleClickComposable(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    behavior: Indication? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // Starts at zero, so the first click is always accepted.
    val lastClickTime = remember { mutableStateOf(0L) }
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Box(modifier =
    modifier.clickable(
        interactionSource = interactionSource,
        indication = behavior
    ) { debounceClick(lastClickTime) { onClick() } }) {
        this.content()
    }
}

// Ignores clicks that follow the last accepted one within 900 ms.
private fun debounceClick(
    lastClickTime: MutableState<Long>,
    onClick: () -> Unit,
) {
    val currentTime = Calendar.getInstance().timeInMillis
    // A click exactly 900 ms after the last accepted one is still dropped; one at 901 ms passes
    // and becomes the new reference time.
    if (currentTime - lastClickTime.value > 900L) {
        lastClickTime.value = currentTime
        onClick()
    }
}
